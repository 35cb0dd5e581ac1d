// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.testsuite;

/** Told of a test case run: beforeRun, then beforeStep(runner, context, step) and afterStep per step, afterRun. */
public interface TestRunListener {

    void beforeRun(TestCaseRunner runner, TestCaseRunContext runContext);

    void afterRun(TestCaseRunner runner, TestCaseRunContext runContext);

    void beforeStep(TestCaseRunner runner, TestCaseRunContext runContext);

    void beforeStep(TestCaseRunner runner, TestCaseRunContext runContext, TestStep testStep);

    void afterStep(TestCaseRunner runner, TestCaseRunContext runContext, TestStepResult result);
}
