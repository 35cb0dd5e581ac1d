// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.support;

import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestSuiteListener;

public class TestSuiteListenerAdapter implements TestSuiteListener {

    @Override
    public void testCaseAdded(TestCase testCase) {
    }

    @Override
    public void testCaseMoved(TestCase testCase, int index, int offset) {
    }

    @Override
    public void testStepAdded(TestStep testStep, int index) {
    }
}
