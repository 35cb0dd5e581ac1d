/*
 * Clears the dialog's selected case and then closes its shell, so a cancelled dialog leaves no
 * case selected, even one loaded earlier.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CancelSelectionListener extends SelectionAdapter {
  private final CaseSelectionDialog dialog;

  CancelSelectionListener(CaseSelectionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    dialog.selectedCase = null;
    dialog.dialogShell.dispose();
  }
}
