/*
 * Turns a stored entry element back into an ExportItem.
 */
package io.nordanix.readyapi;

import org.w3c.dom.Element;

/** Reads an entry from the element ItemWriterAccess wrote. */
enum ItemStoreAccess {
    THE_INSTANCE;

    ExportItem read(Element element) {
        // A missing or unknown type attribute makes Category.valueOf throw
        // IllegalArgumentException, while the other missing attributes read as empty strings.
        return new ExportItem(element.getAttribute(ProjectConfigEntryStore.ID_ATTRIBUTE),
                Category.valueOf(element.getAttribute(ProjectConfigEntryStore.TYPE_ATTRIBUTE)),
                element.getAttribute(ProjectConfigEntryStore.NAME_ATTRIBUTE),
                element.getAttribute(ProjectConfigEntryStore.LABEL_ATTRIBUTE));
    }
}
