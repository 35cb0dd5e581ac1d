/*
 * Immutable pair returned by Selector.select: the confirmed flag and the entries, with the list
 * stored as given rather than copied.
 */
package io.nordanix.readyapi;

import java.util.List;

/** The entries picked, and whether the user confirmed them. */
class SelectionResult {

    private final boolean confirmed;
    private final List<ExportItem> selected;

    SelectionResult(boolean confirmed, List<ExportItem> selected) {
        this.confirmed = confirmed;
        this.selected = selected;
    }

    boolean isConfirmed() {
        return confirmed;
    }

    List<ExportItem> getSelected() {
        return selected;
    }
}
