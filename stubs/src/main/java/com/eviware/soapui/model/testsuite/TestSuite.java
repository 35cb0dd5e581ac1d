// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.testsuite;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.project.Project;

import java.util.List;

public interface TestSuite extends TestModelItem {

    Project getProject();

    List<TestCase> getTestCaseList();

    boolean isDisabled();

    void addTestSuiteListener(TestSuiteListener listener);
}
