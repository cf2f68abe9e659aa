package com.lorveno.ledmessager.xml_deal;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;

/**
 * Reads the board's panel size in pixels (__panel_info.xml).
 * <pre>
 * &lt;PanelInfo&gt;
 *     &lt;Width&gt;128&lt;/Width&gt;
 *     &lt;Height&gt;64&lt;/Height&gt;
 * &lt;/PanelInfo&gt;
 * </pre>
 */
public class PanelInfoXmlDeal {
    private String width = "";
    private String height = "";

    public PanelInfoXmlDeal(String filePath) {
        try (FileInputStream in = new FileInputStream(filePath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("Width".equals(parser.getName())) {
                        width = parser.nextText().trim();
                    } else if ("Height".equals(parser.getName())) {
                        height = parser.nextText().trim();
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns width and height.
     */
    public String[] GetPanelInfo() {
        return new String[]{width, height};
    }
}
