package io.nordanix.readyapi;

import org.w3c.dom.Element;

/** Writes an entry as an element: id, category, name and label as attributes. */
enum ItemWriterAccess {
    THE_INSTANCE;

    void write(EntryWriter writer, ExportItem item) {
        Element element = writer.addEntry();
        element.setAttribute(ProjectConfigEntryStore.ID_ATTRIBUTE, item.getId());
        element.setAttribute(ProjectConfigEntryStore.TYPE_ATTRIBUTE, item.getType().name());
        element.setAttribute(ProjectConfigEntryStore.NAME_ATTRIBUTE, item.getName());
        element.setAttribute(ProjectConfigEntryStore.LABEL_ATTRIBUTE, item.getLabel());
    }
}
