// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.model.testsuite.ProjectRunListener;
import com.eviware.soapui.model.testsuite.ProjectRunner;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.model.testsuite.TestSuiteRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WsdlProjectRunner extends AbstractWsdlTestRunner implements ProjectRunner {

    private final WsdlProject project;
    private final List<TestSuiteRunner> results = new ArrayList<>();

    public WsdlProjectRunner(WsdlProject project) {
        super(null);
        this.project = project;
    }

    /**
     * Tells the ProjectRunListeners beforeRun (a listener may cancel the run there; afterRun is still told); then
     * per enabled suite in order beforeTestSuite, runs the suite (a WsdlTestSuiteRunner whose context starts with
     * a copy of this one's) and tells afterTestSuite; then afterRun. A failed suite fails the project.
     */
    @Override
    public void run() {
        List<ProjectRunListener> listeners = listeners(ProjectRunListener.class);
        boolean failed = false;
        status = Status.RUNNING;
        listeners.forEach(listener -> listener.beforeRun(this, runContext));
        for (TestSuite testSuite : project.getTestSuiteList()) {
            if (!isRunning()) {
                break;
            }
            if (testSuite.isDisabled()) {
                continue;
            }
            listeners.forEach(listener -> listener.beforeTestSuite(this, runContext, testSuite));
            WsdlTestSuiteRunner runner = new WsdlTestSuiteRunner((WsdlTestSuite) testSuite, runContext);
            runner.run();
            results.add(runner);
            timeTaken += runner.getTimeTaken();
            failed |= runner.getStatus() == Status.FAILED;
            listeners.forEach(listener -> listener.afterTestSuite(this, runContext, runner));
        }
        finish(failed);
        listeners.forEach(listener -> listener.afterRun(this, runContext));
    }

    @Override
    public WsdlProject getProject() {
        return project;
    }

    @Override
    public List<TestSuiteRunner> getResults() {
        return Collections.unmodifiableList(results);
    }
}
