/*
 * Keeps the smart-assign panel's user table enabled only while its checkbox is selected. The
 * checkbox is re-read on every selection, before SelectionAdapter's default handling runs.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToggleButtonListener
extends SelectionAdapter {
    final SmartAssignPanel panel;

    ToggleButtonListener(SmartAssignPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        this.panel.userTable.setEnabled(this.panel.smartAssignCheckbox.getSelection());
        super.widgetSelected(e);
    }
}
