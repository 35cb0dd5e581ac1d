package io.nordanix.plugin.testrail;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * The test-case view's buttons that open the plug-in's settings page and refresh the cached TestRail data.
 */
class CaseActionsPanel extends Composite {

    CaseActionsPanel(Composite parent) {
        super(parent, SWT.NONE);
        setLayout(new RowLayout());
        Button settings = new Button(this, SWT.PUSH);
        settings.setText("Settings");
        settings.addSelectionListener(new OpenPreferencesListener(this));
        Button refresh = new Button(this, SWT.PUSH);
        refresh.setText("Refresh");
        refresh.addSelectionListener(new RefreshCacheListener(this));
    }
}
