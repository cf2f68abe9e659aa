package com.lorveno.ledmessager.xml_deal;

import java.util.ArrayList;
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
        itemList.addAll(XmlItemFile.read(filePath, TAG_ITEM, TAG_FIELDS, new String[]{"", "", "", "", "", ""}));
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
        XmlItemFile.write(filePath, TAG_ROOT, TAG_ITEM, TAG_FIELDS, itemList);
    }
}
