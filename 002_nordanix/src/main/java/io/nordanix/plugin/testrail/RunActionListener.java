/*
 * Starts the import on the dialog each time the attached control is selected, leaving the dialog
 * open.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RunActionListener extends SelectionAdapter {
  private final ImportExportDialog dialog;

  RunActionListener(ImportExportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    dialog.startImport();
  }
}
