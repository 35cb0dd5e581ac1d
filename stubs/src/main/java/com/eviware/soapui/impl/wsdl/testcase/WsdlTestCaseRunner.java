// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl.testcase;

import com.eviware.soapui.impl.wsdl.AbstractWsdlTestRunner;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStepResult;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestRunContext;
import com.eviware.soapui.model.testsuite.TestRunListener;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.model.testsuite.TestStepResult.TestStepStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WsdlTestCaseRunner extends AbstractWsdlTestRunner implements TestCaseRunner {

    private final WsdlTestCase testCase;
    private final List<TestStepResult> results = new ArrayList<>();

    /** parentContext: the run this one is part of (its properties are copied), or null. */
    public WsdlTestCaseRunner(WsdlTestCase testCase, TestRunContext parentContext) {
        super(parentContext);
        this.testCase = testCase;
    }

    /**
     * Tells the TestRunListeners beforeRun; then per enabled step in order beforeStep(runner, context, step), runs
     * it (its outcome from the project file) and tells afterStep(runner, context, result); then afterRun. A FAILED
     * step fails the case and ends its run, as the tool does by default; the reason is the step's messages.
     */
    @Override
    public void run() {
        List<TestRunListener> listeners = listeners(TestRunListener.class);
        status = Status.RUNNING;
        listeners.forEach(listener -> listener.beforeRun(this, runContext));
        for (TestStep step : testCase.getTestStepList()) {
            if (!isRunning()) {
                break;
            }
            if (step.isDisabled()) {
                continue;
            }
            listeners.forEach(listener -> listener.beforeStep(this, runContext, step));
            WsdlTestStepResult result = ((WsdlTestStep) step).run();
            stepStarted(result);
            results.add(result);
            timeTaken += result.getTimeTaken();
            if (result.getStatus() == TestStepStatus.FAILED) {
                status = Status.FAILED;
                reason = result.getMessages().length > 0 ? String.join("; ", result.getMessages())
                        : "Test step [" + step.getName() + "] failed";
            }
            listeners.forEach(listener -> listener.afterStep(this, runContext, result));
            stepFinished(result);
        }
        finish(false);
        listeners.forEach(listener -> listener.afterRun(this, runContext));
    }

    /** Called as a step starts, with the result it will give. */
    protected void stepStarted(TestStepResult result) {
    }

    /** Called once a step has run and the TestRunListeners have been told. */
    protected void stepFinished(TestStepResult result) {
    }

    @Override
    public WsdlTestCase getTestCase() {
        return testCase;
    }

    @Override
    public List<TestStepResult> getResults() {
        return Collections.unmodifiableList(results);
    }
}
