package io.nordanix.readyapi;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Writes a project's entries as elements of its settings node, replacing those it held. */
class EntryWriter {

    private final Node root;

    EntryWriter(Node root) {
        this.root = root;
    }

    /** Empties the node: the entries written after this are all it holds. */
    void writeHeader() {
        while (root.hasChildNodes()) {
            root.removeChild(root.getFirstChild());
        }
    }

    /** A new entry element under the node. */
    Element addEntry() {
        Element element = root.getOwnerDocument().createElement(ProjectConfigEntryStore.ENTRY_TAG);
        root.appendChild(element);
        return element;
    }
}
