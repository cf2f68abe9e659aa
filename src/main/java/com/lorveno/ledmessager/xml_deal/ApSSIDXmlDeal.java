package com.lorveno.ledmessager.xml_deal;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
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
        try (FileInputStream in = new FileInputStream(filePath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String[] item = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if (TAG_ITEM.equals(parser.getName())) {
                        item = new String[]{"", "0"};
                    } else if (item != null && TAG_SSID.equals(parser.getName())) {
                        item[0] = parser.nextText();
                    } else if (item != null && TAG_SIGNAL.equals(parser.getName())) {
                        item[1] = parser.nextText().trim();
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
     * Returns SSID and signal strength (as text).
     */
    public String[] GetItemInfo(int index) {
        return itemList.get(index).clone();
    }
}
