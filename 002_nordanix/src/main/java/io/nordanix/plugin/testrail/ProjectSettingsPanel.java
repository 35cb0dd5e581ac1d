/*
 * Builds a two-column grid of label and read-only combo pairs for project, template, case type and
 * priority, each bound through bindCombo to a list property and a value property of the shared
 * ProjectConfigPO. Only the project combo gets a listener, which receives the panel, the model and
 * the composite to notify. Loading and refreshing push the model's values into the combos; saving
 * goes through the data manager.
 */
package io.nordanix.plugin.testrail;

import com.katalon.platform.api.preference.PluginPreference;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The settings page's tab for the TestRail project, and its template, case type and priority for new cases. Picking
 * a project fetches its data; the composite given is then told to refresh its panels.
 */
public class ProjectSettingsPanel extends PreferencePanel implements DataBindingHelper {

    static final Logger LOGGER = LoggerFactory.getLogger(ProjectSettingsPanel.class);

    private final ProjectConfigPO projectConfig;
    /**
     * One context for all four combos, so a single updateTargets call refreshes them together.
     */
    private final DataBindingContext bindings = new DataBindingContext();

    public ProjectSettingsPanel(Composite parent, int style, ProjectConfigPO projectConfig, Composite notified) {
        super(parent, style);
        this.projectConfig = projectConfig;
        setLayout(new GridLayout(2, false));
        combo("Project", "projectStr", "projectName")
                .addSelectionListener(new ProjectSelectListener(this, projectConfig, notified));
        combo("Template", "templateStr", "templateName");
        combo("Case type", "caseTypeStr", "caseType");
        combo("Priority", "priorityStr", "priority");
    }

    private Combo combo(String label, String itemsProperty, String valueProperty) {
        WidgetFactory.createLabel(this, label);
        Combo combo = new Combo(this, SWT.READ_ONLY | SWT.DROP_DOWN);
        combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        bindCombo(bindings, combo, ProjectConfigPO.class, projectConfig, itemsProperty, valueProperty);
        return combo;
    }

    @Override
    public void loadFrom(PluginPreference s) {
        bindings.updateTargets();
        // Cleared after the update so the values just loaded don't count as a user change.
        setDirty(false);
    }

    @Override
    public void saveTo(PluginPreference s) {
        TestRailDataManager.getInstance().saveProjectConfig(s);
    }

    /**
     * Unlike loadFrom, leaves the dirty flag as it is.
     */
    @Override
    public void refresh(PluginPreference s) {
        bindings.updateTargets();
    }
}
