// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.testsuite;

/** What one run of a step gave. */
public interface TestStepResult {

    enum TestStepStatus {
        OK, FAILED, UNKNOWN, CANCELED
    }

    TestStep getTestStep();

    TestStepStatus getStatus();

    long getTimeTaken();

    String[] getMessages();
}
