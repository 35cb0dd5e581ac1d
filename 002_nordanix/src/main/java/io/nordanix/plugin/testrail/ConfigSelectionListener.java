/*
 * Reacts to the config panel's enable checkbox. It passes the parent and the checkbox state to
 * ConfigPanel.setChildrenEnabled, then refreshes the primary and secondary sections so they show
 * the new state.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

class ConfigSelectionListener
extends SelectionAdapter {
    final ConfigPanel panel;
    final Composite parent;

    ConfigSelectionListener(ConfigPanel configPanel, Composite parent) {
        this.panel = configPanel;
        this.parent = parent;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        ConfigPanel.setChildrenEnabled(this.parent, this.panel.enableCheckbox.getSelection());
        this.panel.primarySection.refresh();
        this.panel.secondarySection.refresh();
    }
}
