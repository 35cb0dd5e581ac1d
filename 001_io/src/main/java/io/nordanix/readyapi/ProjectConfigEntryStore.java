package io.nordanix.readyapi;

import com.eviware.soapui.impl.wsdl.WsdlProject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProjectConfigEntryStore implements EntryStore {

    private static final String[] STRINGS = decodeStrings();

    public final static String TAG_KEY_A = STRINGS[5];
    public final static String ID_ATTRIBUTE = STRINGS[3];
    public final static String TYPE_ATTRIBUTE = STRINGS[0];
    public final static String NAME_ATTRIBUTE = STRINGS[2];
    public final static String LABEL_ATTRIBUTE = STRINGS[1];
    static final String ENTRY_TAG = STRINGS[8];


    private static final Logger log = LoggerFactory.getLogger(ProjectConfigEntryStore.class);
    private final WsdlProject project;

    public ProjectConfigEntryStore(WsdlProject project) {
        this.project = project;
    }

    @Override
    public synchronized List<ExportItem> getEntries() {
        Element root = (Element) getOrCreateNode();
        NodeList list = root.getElementsByTagName(STRINGS[8]);
        if (list == null) {
            return Collections.emptyList();
        }
        int length = list.getLength();
        List<ExportItem> items = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            try {
                items.add(ItemStoreAccess.THE_INSTANCE.read(Element.class.cast(list.item(i))));
            } catch (Exception e) {
                // Skip malformed nodes
                log.debug(STRINGS[4] + e.getMessage(), e);
            }
        }
        return items;
    }

    @Override
    public synchronized void setEntries(List<ExportItem> entries) {
        EntryWriter writer = new EntryWriter(getOrCreateNode());
        writer.writeHeader();
        for (ExportItem entry : entries) {
            ItemWriterAccess.THE_INSTANCE.write(writer, entry);
        }
    }

    private Node getOrCreateNode() {
        Element root = (Element) project.getConfig().getDomNode();
        NodeList trNodes = root.getElementsByTagName(STRINGS[6]);
        if (trNodes == null || trNodes.getLength() == 0) {
            Element node = root.getOwnerDocument().createElement(STRINGS[7]);
            root.appendChild(node);
            return node;
        } else {
            return trNodes.item(0);
        }
    }

    // Builds the string table from two encoded blocks
    private static String[] decodeStrings() {
        List<String> out = new ArrayList<>(9);
        decodeSegments("", '\u000f', out);
        decodeSegments("", '\b', out);
        while (out.size() < 9) out.add("");
        return out.toArray(new String[0]);
    }

    // Each block holds segments, every segment after the first preceded by its length
    private static void decodeSegments(String data, int firstLength, List<String> out) {
        int length = firstLength;
        int pos = 0;
        while (true) {
            if (pos >= data.length()) return;
            char[] chars = data.substring(pos, pos + length).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] ^= keyAt(i);
            }
            out.add(new String(chars).intern());
            pos += length;
            if (pos >= data.length()) {
                return;
            }
            length = data.charAt(pos);
            pos++;
        }
    }

    private static int keyAt(int index) {
        switch (index % 7) {
            case 0:
                return 123;
            case 1:
                return 40;
            case 2:
                return 25;
            case 3:
                return 53;
            case 4:
                return 71;
            case 5:
                return 112;
            default:
                return 40;
        }
    }


}
