/*
 * Shared by PanelInfoXmlDeal and PlayListXmlDeal. read turns every itemTag element into a String
 * array ordered like fields. write serialises such arrays back under one root, each field as its
 * own element. Both catch and print failures instead of throwing, so callers get the items read so
 * far or a file written up to the failure.
 */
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
 * Reads and writes the plain XML files of the xml_deal classes: a root holding items, each item
 * holding one element per field. A missing file reads as no items.
 */
class XmlItemFile {

    /**
     * Returns each item's field texts in the order of fields; a field the item lacks keeps its
     * default.
     */
    static List<String[]> read(String filePath, String itemTag, String[] fields, String[] defaults) {
        List<String[]> itemList = new ArrayList<>();
        File file = new File(filePath);
        // A missing file gives an empty list without raising or printing anything.
        if (!file.exists()) {
            return itemList;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String[] item = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    // Maps the element name to its field position. A name not in fields gives -1
                    // and is skipped.
                    int index = Arrays.asList(fields).indexOf(parser.getName());
                    if (itemTag.equals(parser.getName())) {
                        // Each item starts from its own copy of defaults, so items never share one
                        // array. A second itemTag start before an end discards the unfinished
                        // item.
                        item = defaults.clone();
                    } else if (item != null && index >= 0) {
                        // Text is trimmed, so indented values compare cleanly. A field element
                        // outside any item is ignored because item is null there.
                        item[index] = parser.nextText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG && itemTag.equals(parser.getName()) && item != null) {
                    itemList.add(item);
                    item = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemList;
    }

    /**
     * Each item array must hold at least fields.length entries, in the same order as fields. The
     * file is truncated on open, and items are written in list order.
     */
    static void write(String filePath, String rootTag, String itemTag, String[] fields, List<String[]> itemList) {
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, rootTag);
            for (String[] item : itemList) {
                serializer.startTag(null, itemTag);
                for (int i = 0; i < fields.length; i++) {
                    serializer.startTag(null, fields[i]).text(item[i]).endTag(null, fields[i]);
                }
                serializer.endTag(null, itemTag);
            }
            serializer.endTag(null, rootTag);
            serializer.endDocument();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
