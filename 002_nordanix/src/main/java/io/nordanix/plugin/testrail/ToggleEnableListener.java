/*
 * Enables the export panel's dependent control exactly when its enable checkbox is selected. The
 * checkbox state is read on each selection, then SelectionAdapter's default handling runs.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToggleEnableListener
extends SelectionAdapter {
    final ExportPanel panel;

    ToggleEnableListener(ExportPanel exportPanel) {
        this.panel = exportPanel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        this.panel.dependentControl.setEnabled(this.panel.enableCheckbox.getSelection());
        super.widgetSelected(e);
    }
}
