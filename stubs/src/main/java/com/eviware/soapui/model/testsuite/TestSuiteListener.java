// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.testsuite;

/** Told when a case is added to or moved in a suite, and when a step is added to one of its cases. */
public interface TestSuiteListener {

    void testCaseAdded(TestCase testCase);

    void testCaseMoved(TestCase testCase, int index, int offset);

    void testStepAdded(TestStep testStep, int index);
}
