/*
 * Lays out a two-column form of labelled text fields and a proxy check box, each bound to one
 * property of a shared TestRailConfigPO through a single binding context. loadFrom and refresh
 * only copy the model's current values into the widgets; loadFrom also clears the dirty flag.
 * saveTo reads nothing from the widgets and hands the preference to TestRailDataManager to write
 * the stored configuration.
 */
package io.nordanix.plugin.testrail;

import com.katalon.platform.api.preference.PluginPreference;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The settings page's tab for the TestRail connection: address, account, timeout and proxy.
 */
class ConnectionPanel extends PreferencePanel implements DataBindingHelper {

    private final TestRailConfigPO config;
    private final DataBindingContext bindings = new DataBindingContext();

    ConnectionPanel(Composite parent, int style, TestRailConfigPO config) {
        super(parent, style);
        this.config = config;
        setLayout(new GridLayout(2, false));
        text("TestRail URL", "testRailUrl", SWT.BORDER);
        text("User", "testRailUserName", SWT.BORDER);
        text("Password", "testRailPassword", SWT.BORDER | SWT.PASSWORD);
        text("Timeout (seconds)", "timeout", SWT.BORDER);
        Button useProxy = new Button(this, SWT.CHECK);
        useProxy.setText("Use a proxy");
        useProxy.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        // The check box spans both columns so the label-and-text pairs after it stay aligned.
        bindButton(bindings, useProxy, TestRailConfigPO.class, config, "useProxy");
        text("Proxy protocol", "proxyProtocol", SWT.BORDER);
        text("Proxy host", "proxyHost", SWT.BORDER);
        text("Proxy port", "proxyPort", SWT.BORDER);
        text("Proxy user", "proxyUserName", SWT.BORDER);
        text("Proxy password", "proxyPassword", SWT.BORDER | SWT.PASSWORD);
    }

    private void text(String label, String property, int style) {
        WidgetFactory.createLabel(this, label);
        Text text = new Text(this, style);
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        bindText(bindings, text, TestRailConfigPO.class, config, property);
        listenForChanges(text);
    }

    @Override
    public void loadFrom(PluginPreference s) {
        bindings.updateTargets();
        // Cleared after the update so the values just loaded don't count as user edits.
        setDirty(false);
    }

    @Override
    public void saveTo(PluginPreference s) {
        TestRailDataManager.getInstance().saveTestRailConfig(s);
    }

    @Override
    public void refresh(PluginPreference s) {
        // Unlike loadFrom, leaves the dirty flag as it is.
        bindings.updateTargets();
    }
}
