package com.lorveno.ledmessager.xml_deal;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's list of boards. A missing file reads as an empty list.
 * <pre>
 * &lt;LedBoardList&gt;
 *     &lt;LedBoard&gt;
 *         &lt;Name&gt;Led Board1&lt;/Name&gt;
 *         &lt;MAC&gt;E9:82:87:00:00:02&lt;/MAC&gt;
 *         &lt;SSID&gt;HomeWifi&lt;/SSID&gt;
 *         &lt;Password&gt;12345678&lt;/Password&gt;
 *         &lt;PanelWidth&gt;128&lt;/PanelWidth&gt;
 *         &lt;PanelHeight&gt;64&lt;/PanelHeight&gt;
 *     &lt;/LedBoard&gt;
 * &lt;/LedBoardList&gt;
 * </pre>
 */
public class LedBoardListXmlDeal {
    private static final String TAG_ROOT = "LedBoardList";
    private static final String TAG_ITEM = "LedBoard";
    private static final String[] TAG_FIELDS = {"Name", "MAC", "SSID", "Password", "PanelWidth", "PanelHeight"};

    private final String filePath;
    private final List<String[]> itemList = new ArrayList<>();

    public LedBoardListXmlDeal(String filePath) {
        this.filePath = filePath;
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String[] item = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    int index = Arrays.asList(TAG_FIELDS).indexOf(parser.getName());
                    if (TAG_ITEM.equals(parser.getName())) {
                        item = new String[TAG_FIELDS.length];
                        Arrays.fill(item, "");
                    } else if (item != null && index >= 0) {
                        item[index] = parser.nextText();
                    }
                } else if (event == XmlPullParser.END_TAG && TAG_ITEM.equals(parser.getName()) && item != null) {
                    itemList.add(item);
                    item = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int GetItemNum() {
        return itemList.size();
    }

    /**
     * Returns name, MAC, SSID, password, panel width, panel height.
     */
    public String[] GetItemInfo(int index) {
        return itemList.get(index).clone();
    }

    public void AddLedBoard(String name, String mac, String ssid, String password, String width, String height) {
        itemList.add(new String[]{name, mac, ssid, password, width, height});
    }

    public void RemoveItem(int index) {
        itemList.remove(index);
    }

    public void SaveXmlFile() {
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, TAG_ROOT);
            for (String[] item : itemList) {
                serializer.startTag(null, TAG_ITEM);
                for (int i = 0; i < TAG_FIELDS.length; i++) {
                    serializer.startTag(null, TAG_FIELDS[i]).text(item[i]).endTag(null, TAG_FIELDS[i]);
                }
                serializer.endTag(null, TAG_ITEM);
            }
            serializer.endTag(null, TAG_ROOT);
            serializer.endDocument();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
