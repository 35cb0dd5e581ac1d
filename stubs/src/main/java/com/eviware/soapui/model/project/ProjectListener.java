// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.project;

import com.eviware.soapui.model.testsuite.TestSuite;

/** Told when a project has been loaded and when a suite is added to it. */
public interface ProjectListener {

    void afterLoad(Project project);

    void testSuiteAdded(TestSuite testSuite);
}
