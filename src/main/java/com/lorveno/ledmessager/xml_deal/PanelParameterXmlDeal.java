/*
 * Keeps the board's panel parameters in memory, from reading the file through SetPanelName to
 * SaveXmlFile. The constructor records the root element's name and the text of each element
 * directly under it, keyed by tag. SetPanelName changes only the Name entry. SaveXmlFile rewrites
 * the whole file from that root name and map, so its elements come back in the order they were
 * first read.
 */
package com.lorveno.ledmessager.xml_deal;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes the board's panel parameters (__panel_para.xml). Other plain elements beside
 * Name are kept as they are, in their order, when the file is saved.
 * <pre>
 * &lt;PanelParameter&gt;
 *     &lt;Name&gt;Led Board1&lt;/Name&gt;
 * &lt;/PanelParameter&gt;
 * </pre>
 */
public class PanelParameterXmlDeal {
    private static final String TAG_NAME = "Name";

    private final String filePath;
    /**
     * Stays "PanelParameter" when the file can't be read, so a save still writes a valid root.
     */
    private String rootName = "PanelParameter";
    /**
     * Insertion order is what SaveXmlFile writes back. Putting an existing key again keeps its
     * first position, so a duplicate element ends up once, in its first place, with its last text.
     */
    private final Map<String, String> paraMap = new LinkedHashMap<>();

    public PanelParameterXmlDeal(String filePath) {
        this.filePath = filePath;
        // A missing or malformed file is caught and printed. The map then holds whatever was read
        // before the failure, possibly nothing.
        try (FileInputStream in = new FileInputStream(filePath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    // Depth 1 is the root element and depth 2 its direct children. Anything nested
                    // deeper is not recorded.
                    if (parser.getDepth() == 1) {
                        rootName = parser.getName();
                    } else if (parser.getDepth() == 2) {
                        // nextText moves the parser to the end tag. For a child that holds
                        // elements of its own it throws, which ends reading through the catch
                        // below.
                        paraMap.put(parser.getName(), parser.nextText());
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the panel name.
     */
    public String[] GetPanelInfo() {
        String name = paraMap.get(TAG_NAME);
        // A file without Name gives an empty string rather than null.
        return new String[]{name == null ? "" : name};
    }

    public void SetPanelName(String name) {
        // If no Name was read, it is added as the last element when saved.
        paraMap.put(TAG_NAME, name);
    }

    public void SaveXmlFile() {
        // Opening the stream truncates the file before anything is written. Only the root name and
        // the stored child texts are written, with indentation.
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, rootName);
            for (Map.Entry<String, String> entry : paraMap.entrySet()) {
                serializer.startTag(null, entry.getKey()).text(entry.getValue()).endTag(null, entry.getKey());
            }
            serializer.endTag(null, rootName);
            serializer.endDocument();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
