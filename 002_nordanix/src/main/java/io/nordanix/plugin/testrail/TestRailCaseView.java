package io.nordanix.plugin.testrail;

import com.katalon.platform.api.extension.TestSuiteIntegrationViewDescription.PartActionService;
import com.katalon.platform.api.model.TestCaseEntity;

import org.eclipse.swt.widgets.Composite;

/**
 * The extension the host calls for the plug-in's part of a test case's view.
 */
public class TestRailCaseView {

    public CaseEditor createView(Composite parent, TestCaseEntity testCase, PartActionService partActionService) {
        return new CaseEditor(parent, testCase, partActionService);
    }
}
