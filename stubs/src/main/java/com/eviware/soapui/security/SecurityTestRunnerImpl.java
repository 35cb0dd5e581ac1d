// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.security;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCaseRunner;
import com.eviware.soapui.model.security.SecurityScan;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.security.result.SecurityResult.ResultStatus;
import com.eviware.soapui.security.result.SecurityScanRequestResult;
import com.eviware.soapui.security.result.SecurityScanResult;
import com.eviware.soapui.security.result.SecurityTestStepResult;
import com.eviware.soapui.security.support.SecurityTestRunListener;

import java.util.List;
import java.util.stream.Collectors;

public class SecurityTestRunnerImpl extends WsdlTestCaseRunner {

    private final SecurityTest securityTest;
    private List<SecurityTestRunListener> securityListeners = List.of();
    private boolean issuesFound;

    public SecurityTestRunnerImpl(SecurityTest securityTest) {
        super(securityTest.getTestCase(), null);
        this.securityTest = securityTest;
    }

    public SecurityTest getSecurityTest() {
        return securityTest;
    }

    /**
     * Runs the security test's case as WsdlTestCaseRunner does, the TestRunListeners being told with this runner,
     * and tells the SecurityTestRunListeners: beforeRun; per step beforeStep (with the step's result),
     * afterOriginalStep, then per scan of the step beforeSecurityScan, afterSecurityScanRequest per request and
     * afterSecurityScan, then afterStep; afterRun. A scan with a FAILED request fails the run.
     */
    @Override
    public void run() {
        securityListeners = listeners(SecurityTestRunListener.class);
        securityListeners.forEach(listener -> listener.beforeRun(this, runContext));
        super.run();
        securityListeners.forEach(listener -> listener.afterRun(this, runContext));
    }

    @Override
    protected void stepStarted(TestStepResult result) {
        securityListeners.forEach(listener -> listener.beforeStep(this, runContext, result));
    }

    @Override
    protected void stepFinished(TestStepResult result) {
        List<SecurityScan> scans = securityTest.getSecurityScansMap().getOrDefault(result.getTestStep().getId(),
                List.of());
        SecurityTestStepResult stepResult = new SecurityTestStepResult(result,
                scans.stream().map(SecurityScan::getSecurityScanResult).collect(Collectors.toList()));
        securityListeners.forEach(listener -> listener.afterOriginalStep(this, runContext, stepResult));
        for (SecurityScan scan : scans) {
            securityListeners.forEach(listener -> listener.beforeSecurityScan(this, runContext, scan));
            SecurityScanResult scanResult = scan.getSecurityScanResult();
            for (SecurityScanRequestResult request : scanResult.getSecurityRequestResultList()) {
                securityListeners.forEach(listener -> listener.afterSecurityScanRequest(this, runContext, request));
            }
            issuesFound |= scanResult.getStatus() == ResultStatus.FAILED;
            securityListeners.forEach(listener -> listener.afterSecurityScan(this, runContext, scanResult));
        }
        securityListeners.forEach(listener -> listener.afterStep(this, runContext, stepResult));
    }

    @Override
    protected void finish(boolean failed) {
        super.finish(failed || issuesFound);
    }
}
