/*
 * Loads the panel's width and height once, at construction, and hands them back as strings in a
 * two-element array.
 */
package com.lorveno.ledmessager.xml_deal;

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
        // Each PanelInfo element is read as one item, so the last one wins. With none, both stay
        // empty strings, and a missing Width or Height becomes an empty string.
        for (String[] item : XmlItemFile.read(filePath, "PanelInfo", new String[]{"Width", "Height"}, new String[]{"", ""})) {
            width = item[0];
            height = item[1];
        }
    }

    /**
     * Returns width and height.
     */
    public String[] GetPanelInfo() {
        return new String[]{width, height};
    }
}
