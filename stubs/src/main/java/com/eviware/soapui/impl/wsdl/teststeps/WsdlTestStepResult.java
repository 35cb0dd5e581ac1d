// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestStepResult;

public class WsdlTestStepResult implements TestStepResult {

    private final TestStep testStep;
    private final TestStepStatus status;
    private final long timeTaken;
    private final String[] messages;

    /**
     * Status, time and messages are fixed when the result is made, while SoapUI fills them in as
     * the step runs.
     */
    public WsdlTestStepResult(TestStep testStep, TestStepStatus status, long timeTaken, String[] messages) {
        this.testStep = testStep;
        this.status = status;
        this.timeTaken = timeTaken;
        this.messages = messages;
    }

    @Override
    public TestStep getTestStep() {
        return testStep;
    }

    @Override
    public TestStepStatus getStatus() {
        return status;
    }

    @Override
    public long getTimeTaken() {
        return timeTaken;
    }

    @Override
    public String[] getMessages() {
        return messages;
    }
}
