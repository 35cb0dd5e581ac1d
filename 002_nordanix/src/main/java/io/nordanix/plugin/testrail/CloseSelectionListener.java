/*
 * Closes the TestRail import/export dialog by disposing its shell whenever the attached control is
 * selected.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CloseSelectionListener extends SelectionAdapter {
  private final TestRailImportExportDialog dialog;

  CloseSelectionListener(TestRailImportExportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    dialog.shell.dispose();
  }
}
