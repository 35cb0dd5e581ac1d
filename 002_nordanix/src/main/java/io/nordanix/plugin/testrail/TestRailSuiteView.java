package io.nordanix.plugin.testrail;

import com.katalon.platform.api.extension.TestSuiteIntegrationViewDescription;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The extension the host calls for the plug-in's part of a test suite's view.
 */
public class TestRailSuiteView implements TestSuiteIntegrationViewDescription {

    @Override
    public Control createView(Composite parent, PartActionService partActionService) {
        return new PartHost(parent, partActionService);
    }
}
