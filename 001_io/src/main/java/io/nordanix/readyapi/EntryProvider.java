/*
 * Supplies a list of export items and takes no arguments.
 */
package io.nordanix.readyapi;

import java.util.List;

public interface EntryProvider {

    List<ExportItem> listEntries();

}
