/*
 * Builds an enable checkbox, then a composite holding a tab folder of four panels and a Refresh
 * button, then a status label; each panel goes into the panels list, which drives loading, saving
 * and refreshing. After all tabs exist, every panel loads from the plug-in preference; on OK every
 * panel writes into one preference object, which is then saved once.
 */
package io.nordanix.plugin.testrail;

import com.katalon.platform.api.exception.ResourceException;
import com.katalon.platform.api.preference.PluginPreference;

import io.nordanix.plugin.testrail.util.StoreUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * The plug-in's settings page, which the host shows among its preference pages: the TestRail connection, project,
 * case fields and smart assign, each a tab, loaded from and saved to the plug-in's preferences of the current
 * project. Refresh fetches the project data from TestRail.
 */
public class TestRailSettingsPage extends PreferencePage {

    Button enableToggle;
    Composite dependentControl;
    private Label statusLabel;
    /**
     * Filled by addTab in tab order, so load, save and refresh reach the panels in that same
     * order.
     */
    private final List<PreferencePanel> panels = new ArrayList<>();

    @Override
    protected Control createContents(Composite parent) {
        TestRailDataManager manager = TestRailDataManager.getInstance();
        Composite page = new Composite(parent, SWT.NONE);
        page.setLayout(new GridLayout());
        enableToggle = new Button(page, SWT.CHECK);
        enableToggle.setText("Enable the TestRail integration");
        enableToggle.setSelection(true);
        enableToggle.addSelectionListener(new ToggleEnabledListener(this));
        dependentControl = new Composite(page, SWT.NONE);
        dependentControl.setLayout(new GridLayout());
        dependentControl.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        TabFolder folder = new TabFolder(dependentControl, SWT.NONE);
        folder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Each key release inside the folder calls refresh on every panel, looking the preference
        // up again for each panel.
        folder.addListener(SWT.KeyUp, event -> panels.forEach(panel -> panel.refresh(StoreUtils.getPreference())));
        addTab(folder, "Connection", new ConnectionPanel(folder, SWT.NONE, manager.getTestRailConfigPO()));
        // The folder is also the composite this panel notifies after a project is picked.
        addTab(folder, "Project", new ProjectSettingsPanel(folder, SWT.NONE, manager.getProjectConfigPO(), folder));
        addTab(folder, "Fields", new FieldsSettingsPanel(folder, SWT.NONE, manager.getProjectConfigPO(),
                FieldsSettingsPanel.SCOPE_PROJECT));
        addTab(folder, "Smart assign", new SmartAssignPanel(folder, SWT.NONE, manager.getResultsConfigPO()));
        Button refresh = new Button(dependentControl, SWT.PUSH);
        refresh.setText("Refresh");
        refresh.addSelectionListener(new SettingsRefreshListener(this, folder));
        statusLabel = new Label(page, SWT.WRAP);
        statusLabel.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        // Runs only after every addTab, so each panel is in the list when loading starts.
        PluginPreference preference = StoreUtils.getPreference();
        panels.forEach(panel -> panel.loadFrom(preference));
        return page;
    }

    /**
     * Each panel must already have the folder as its parent, because SWT's TabItem.setControl
     * rejects a control with any other parent.
     */
    private void addTab(TabFolder folder, String title, PreferencePanel panel) {
        TabItem tab = new TabItem(folder, SWT.NONE);
        tab.setText(title);
        tab.setControl(panel);
        panels.add(panel);
    }

    @Override
    public boolean performOk() {
        PluginPreference preference = StoreUtils.getPreference();
        panels.forEach(panel -> panel.saveTo(preference));
        try {
            preference.save();
            return true;
        } catch (ResourceException e) {
            // Returning false keeps the page open with the error shown, so the user can try again.
            showStatus(e.getMessage(), true);
            return false;
        }
    }

    /** Shows how a refresh or a save went; called from any thread. */
    void showStatus(String message, boolean error) {
        DisplayExecutor.execute(() -> {
            // The page may be closed before a background refresh reports, so a disposed label is
            // skipped.
            if (!statusLabel.isDisposed()) {
                // A null colour returns the label to its default foreground after an earlier
                // error.
                statusLabel.setForeground(error ? DisplayExecutor.getErrorColor() : null);
                statusLabel.setText(message == null ? "" : message);
                // Lays out again so the wrapped label takes the height of its new text.
                statusLabel.getParent().layout();
            }
        });
    }
}
