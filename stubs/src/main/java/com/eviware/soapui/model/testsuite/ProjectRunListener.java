// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.testsuite;

/** Told of a project run: beforeRun, then beforeTestSuite and afterTestSuite per suite, afterRun. */
public interface ProjectRunListener {

    void beforeRun(ProjectRunner runner, ProjectRunContext runContext);

    void afterRun(ProjectRunner runner, ProjectRunContext runContext);

    void beforeTestSuite(ProjectRunner runner, ProjectRunContext runContext, TestSuite testSuite);

    void afterTestSuite(ProjectRunner runner, ProjectRunContext runContext, TestSuiteRunner testSuiteRunner);
}
