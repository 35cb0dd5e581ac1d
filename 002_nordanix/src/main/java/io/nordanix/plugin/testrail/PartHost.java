package io.nordanix.plugin.testrail;

import com.katalon.platform.api.exception.ResourceException;
import com.katalon.platform.api.extension.TestSuiteIntegrationViewDescription.PartActionService;
import com.katalon.platform.api.preference.PluginPreference;

import io.nordanix.plugin.testrail.util.StoreUtils;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The plug-in's part of a test suite's view: where the suite's results go in TestRail. A change marks the part dirty;
 * the host saves it with save().
 */
public class PartHost extends Composite {

    boolean dirty;

    public PartHost(Composite parent, PartActionService partActionService) {
        super(parent, SWT.NONE);
        setLayout(new GridLayout());
        ResultsConfigPO results = TestRailDataManager.getInstance().getResultsConfigPO();
        MarkDirtyListener markDirty = new MarkDirtyListener(this, partActionService);
        new ExportPanel(this, results, new DataBindingContext(), markDirty)
                .setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        new ConfigPanel(this, results, markDirty).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        new ImportPage(this, markDirty).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }

    public boolean isDirty() {
        return dirty;
    }

    /** Keeps the results settings in the plug-in's preferences. */
    public void save() throws ResourceException {
        PluginPreference preference = StoreUtils.getPreference();
        TestRailDataManager.getInstance().saveResultsConfig(preference);
        preference.save();
        dirty = false;
    }
}
