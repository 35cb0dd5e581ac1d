// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.testsuite;

/** Told of a suite run: beforeRun, then beforeTestCase and afterTestCase per case, afterRun. */
public interface TestSuiteRunListener {

    void beforeRun(TestSuiteRunner runner, TestSuiteRunContext runContext);

    void afterRun(TestSuiteRunner runner, TestSuiteRunContext runContext);

    void beforeTestCase(TestSuiteRunner runner, TestSuiteRunContext runContext, TestCase testCase);

    void afterTestCase(TestSuiteRunner runner, TestSuiteRunContext runContext, TestCaseRunner testCaseRunner);
}
