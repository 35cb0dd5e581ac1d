package io.nordanix.readyapi;

import java.util.List;

/** Lets the user pick and edit the entries to export. */
interface Selector {

    SelectionResult select(List<ExportItem> entries);
}
