// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.testsuite;

import java.util.List;

public interface TestSuiteRunner extends TestRunner {

    TestSuite getTestSuite();

    List<TestCaseRunner> getResults();
}
