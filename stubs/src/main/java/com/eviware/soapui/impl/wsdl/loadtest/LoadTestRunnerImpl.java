// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl.loadtest;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.testsuite.LoadTestExecutionStatus;
import com.eviware.soapui.model.testsuite.LoadTestRunner;
import com.google.gson.JsonObject;
import com.smartbear.ready.core.ApplicationEnvironment;

import static com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem.number;
import static com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem.status;

public class LoadTestRunnerImpl implements LoadTestRunner {

    private final WsdlLoadTest loadTest;
    private LoadTestExecutionStatus executionStatus;
    private long timeTaken;

    public LoadTestRunnerImpl(WsdlLoadTest loadTest) {
        this.loadTest = loadTest;
    }

    /**
     * Runs the load test: its outcome from the project file (no outcome: CANCELED), then tells the test monitor
     * (ApplicationEnvironment.getTestMonitor()) loadTestFinished.
     */
    public void run() {
        JsonObject outcome = loadTest.getOutcome();
        executionStatus = status(outcome, LoadTestExecutionStatus.class, LoadTestExecutionStatus.CANCELED);
        timeTaken = number(outcome, "timeTaken");
        ApplicationEnvironment.getTestMonitor().loadTestFinished(this);
    }

    @Override
    public Project getProject() {
        return loadTest.getProject();
    }

    @Override
    public ModelItem getModelItem() {
        return loadTest;
    }

    @Override
    public LoadTestExecutionStatus getExecutionStatus() {
        return executionStatus;
    }

    @Override
    public long getTimeTaken() {
        return timeTaken;
    }
}
