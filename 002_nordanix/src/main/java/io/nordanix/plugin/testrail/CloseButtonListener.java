/*
 * Closes the import/export dialog by disposing its shell whenever the attached control is
 * selected.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CloseButtonListener extends SelectionAdapter {
  private final ImportExportDialog dialog;

  CloseButtonListener(ImportExportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    dialog.dialogShell.dispose();
  }
}
