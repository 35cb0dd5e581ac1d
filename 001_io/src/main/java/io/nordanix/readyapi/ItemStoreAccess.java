package io.nordanix.readyapi;

import org.w3c.dom.Element;

/** Reads an entry from the element ItemWriterAccess wrote. */
enum ItemStoreAccess {
    THE_INSTANCE;

    ExportItem read(Element element) {
        return new ExportItem(element.getAttribute(ProjectConfigEntryStore.TAG_KEY_B),
                Category.valueOf(element.getAttribute(ProjectConfigEntryStore.TAG_KEY_C)),
                element.getAttribute(ProjectConfigEntryStore.TAG_KEY_D),
                element.getAttribute(ProjectConfigEntryStore.TAG_KEY_E));
    }
}
