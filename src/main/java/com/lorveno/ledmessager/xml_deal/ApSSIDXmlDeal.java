package com.lorveno.ledmessager.xml_deal;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the board's Wi-Fi scan result (__ap_scan_result.xml). Signal is 0 to 100, larger is
 * stronger; the same SSID may appear more than once.
 * <pre>
 * &lt;ApScanResult&gt;
 *     &lt;Ap&gt;
 *         &lt;SSID&gt;HomeWifi&lt;/SSID&gt;
 *         &lt;Signal&gt;65&lt;/Signal&gt;
 *     &lt;/Ap&gt;
 * &lt;/ApScanResult&gt;
 * </pre>
 */
public class ApSSIDXmlDeal {
    private static final String TAG_ITEM = "Ap";
    private static final String TAG_SSID = "SSID";
    private static final String TAG_SIGNAL = "Signal";

    private final List<String[]> itemList = new ArrayList<>();

    public ApSSIDXmlDeal(String filePath) {
        itemList.addAll(XmlItemFile.read(filePath, TAG_ITEM, new String[]{TAG_SSID, TAG_SIGNAL}, new String[]{"", "0"}));
    }

    public int GetItemNum() {
        return itemList.size();
    }

    /**
     * Returns SSID and signal strength (as text).
     */
    public String[] GetItemInfo(int index) {
        return itemList.get(index).clone();
    }
}
