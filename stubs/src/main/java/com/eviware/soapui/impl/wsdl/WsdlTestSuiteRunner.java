// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCaseRunner;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestRunContext;
import com.eviware.soapui.model.testsuite.TestSuiteRunListener;
import com.eviware.soapui.model.testsuite.TestSuiteRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WsdlTestSuiteRunner extends AbstractWsdlTestRunner implements TestSuiteRunner {

    private final WsdlTestSuite testSuite;
    private final List<TestCaseRunner> results = new ArrayList<>();

    /** parentContext: the run this one is part of (its properties are copied), or null. */
    public WsdlTestSuiteRunner(WsdlTestSuite testSuite, TestRunContext parentContext) {
        super(parentContext);
        this.testSuite = testSuite;
    }

    /**
     * Tells the TestSuiteRunListeners beforeRun; then per enabled case in order beforeTestCase, runs the case (a
     * WsdlTestCaseRunner whose context starts with a copy of this one's) and tells afterTestCase; then afterRun.
     * A failed case fails the suite; the others still run.
     */
    @Override
    public void run() {
        List<TestSuiteRunListener> listeners = listeners(TestSuiteRunListener.class);
        boolean failed = false;
        status = Status.RUNNING;
        listeners.forEach(listener -> listener.beforeRun(this, runContext));
        for (TestCase testCase : testSuite.getTestCaseList()) {
            if (!isRunning()) {
                break;
            }
            if (testCase.isDisabled()) {
                continue;
            }
            listeners.forEach(listener -> listener.beforeTestCase(this, runContext, testCase));
            WsdlTestCaseRunner runner = new WsdlTestCaseRunner((WsdlTestCase) testCase, runContext);
            runner.run();
            results.add(runner);
            timeTaken += runner.getTimeTaken();
            failed |= runner.getStatus() == Status.FAILED;
            listeners.forEach(listener -> listener.afterTestCase(this, runContext, runner));
        }
        finish(failed);
        listeners.forEach(listener -> listener.afterRun(this, runContext));
    }

    @Override
    public WsdlTestSuite getTestSuite() {
        return testSuite;
    }

    @Override
    public List<TestCaseRunner> getResults() {
        return Collections.unmodifiableList(results);
    }
}
