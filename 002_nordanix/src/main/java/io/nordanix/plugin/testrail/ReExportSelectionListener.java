/*
 * On selection, clears the dialog's status text and starts the dialog's import or export again,
 * passing true; the dialog's own fields are reached directly.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ReExportSelectionListener extends SelectionAdapter {
  private final TestRailImportExportDialog dialog;

  ReExportSelectionListener(TestRailImportExportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    dialog.importExportPO.setStatusString("", false);
    dialog.startImportExport(true);
  }
}
