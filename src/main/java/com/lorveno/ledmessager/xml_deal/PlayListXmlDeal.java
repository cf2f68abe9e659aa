/*
 * Holds the board's playlist as a list of five-string arrays, one per item, in play order. The
 * constructor fills it through XmlItemFile.read, and saveToFile writes it back whole through
 * XmlItemFile.write. Every change between those calls stays in memory, so callers must save to
 * reach the file. getItemInfo parses the numeric fields into a PlayListInfo, and addPlayListItem
 * turns them back into decimal strings. reformatXmlWithoutEmptyLines works on a file named
 * relative to the app's files directory, not on filePath.
 */
package com.lorveno.ledmessager.xml_deal;

import android.content.Context;

import com.lorveno.ledmessager.common.NumberUtils;
import com.lorveno.ledmessager.ui.listView.PlayListInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The board's playlist, items in play order. Changes stay in memory until saveToFile; a missing
 * file reads as an empty list. FileType: 0 text, 1 picture, 2 video.
 * <pre>
 * &lt;PlayList&gt;
 *     &lt;Item&gt;
 *         &lt;FileName&gt;photo.jpg&lt;/FileName&gt;
 *         &lt;Duration&gt;1&lt;/Duration&gt;
 *         &lt;Transitions&gt;30&lt;/Transitions&gt;
 *         &lt;FileType&gt;1&lt;/FileType&gt;
 *         &lt;Remark&gt;label&lt;/Remark&gt;
 *     &lt;/Item&gt;
 * &lt;/PlayList&gt;
 * </pre>
 */
public class PlayListXmlDeal {
    private static final String TAG_ROOT = "PlayList";
    private static final String TAG_ITEM = "Item";
    /**
     * Array positions follow this order: 0 file name, 1 duration, 2 transitions, 3 file type, 4
     * remark. getItemInfo and addPlayListItem index by these positions.
     */
    private static final String[] TAG_FIELDS = {"FileName", "Duration", "Transitions", "FileType", "Remark"};

    private final String filePath;
    private final List<String[]> itemList = new ArrayList<>();

    public PlayListXmlDeal(String filePath) {
        this.filePath = filePath;
        // Defaults for fields an item lacks. A missing number reads as "0" and a missing name or
        // remark as an empty string.
        itemList.addAll(XmlItemFile.read(filePath, TAG_ITEM, TAG_FIELDS, new String[]{"", "0", "0", "0", ""}));
    }

    /**
     * Starts an empty playlist and writes it to the file at once.
     */
    public void createNewXmlDocument() {
        // Items already loaded are dropped, and the file is overwritten with an empty PlayList
        // root.
        itemList.clear();
        saveToFile();
    }

    public int getItemNum() {
        return itemList.size();
    }

    public void getItemInfo(int index, PlayListInfo info) {
        // An index outside 0 to getItemNum() - 1 throws from the list.
        String[] item = itemList.get(index);
        info.setFileName(item[0]);
        info.setDuration(NumberUtils.parseInt(item[1]));
        info.setTransitions(NumberUtils.parseInt(item[2]));
        info.setFileType(NumberUtils.parseInt(item[3]));
        info.setRemark(item[4]);
    }

    public void addPlayListItem(String fileName, int duration, int transitions, int fileType, String remark) {
        // Numbers are kept as decimal strings. For example, transitions 30 is stored as "30" and
        // read back by getItemInfo as 30.
        itemList.add(new String[]{fileName, String.valueOf(duration), String.valueOf(transitions),
                String.valueOf(fileType), remark});
    }

    public void addPlayListItem(PlayListInfo info) {
        addPlayListItem(info.getFileName(), info.getDuration(), info.getTransitions(),
                info.getFileType(), info.getRemark());
    }

    public void RemoveItem(int index) {
        // Later items shift down by one, so indexes held by callers past this one change.
        itemList.remove(index);
    }

    public void clearAllItems() {
        itemList.clear();
    }

    public void saveToFile() {
        // The file always holds exactly the in-memory list after this call, including an empty
        // root when there are no items.
        XmlItemFile.write(filePath, TAG_ROOT, TAG_ITEM, TAG_FIELDS, itemList);
    }

    /**
     * Rewrites fileName in the app's files directory without its blank lines.
     */
    public void reformatXmlWithoutEmptyLines(Context context, String fileName) {
        // Resolved against the app's files directory, independent of the path this object was
        // built with.
        File file = new File(context.getFilesDir(), fileName);
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines of only whitespace count as blank. Kept lines end in '\n' whatever the
                // file used before.
                if (!line.trim().isEmpty()) {
                    sb.append(line).append('\n');
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Returning before the write leaves the file as it was when reading fails, instead of
            // overwriting it with partial content.
            return;
        }
        // The write truncates the file and puts back only the kept lines.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
