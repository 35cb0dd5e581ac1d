package io.nordanix.readyapi;

import org.w3c.dom.Element;

/** Writes an entry as an element: id, category, name and label as attributes. */
enum ItemWriterAccess {
    THE_INSTANCE;

    void write(EntryWriter writer, ExportItem item) {
        Element element = writer.addEntry();
        element.setAttribute(ProjectConfigEntryStore.TAG_KEY_B, item.getId());
        element.setAttribute(ProjectConfigEntryStore.TAG_KEY_C, item.getType().name());
        element.setAttribute(ProjectConfigEntryStore.TAG_KEY_D, item.getName());
        element.setAttribute(ProjectConfigEntryStore.TAG_KEY_E, item.getLabel());
    }
}
