/*
 * Reads back, and replaces as a whole, a list of export items.
 */
package io.nordanix.readyapi;

import java.util.List;

public interface EntryStore {

    List<ExportItem> getEntries();

    void setEntries(List<ExportItem> entries);
}
