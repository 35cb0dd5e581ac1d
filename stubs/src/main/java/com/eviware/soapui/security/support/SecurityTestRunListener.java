// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.security.support;

import com.eviware.soapui.model.security.SecurityScan;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.security.SecurityTestRunContext;
import com.eviware.soapui.security.result.SecurityScanRequestResult;
import com.eviware.soapui.security.result.SecurityScanResult;
import com.eviware.soapui.security.result.SecurityTestStepResult;

/** Told of a security test run, in the order SecurityTestRunnerImpl.run() gives. */
public interface SecurityTestRunListener {

    void beforeRun(TestCaseRunner runner, SecurityTestRunContext context);

    void afterRun(TestCaseRunner runner, SecurityTestRunContext context);

    void beforeStep(TestCaseRunner runner, SecurityTestRunContext context, TestStepResult stepResult);

    void afterOriginalStep(TestCaseRunner runner, SecurityTestRunContext context, SecurityTestStepResult stepResult);

    void beforeSecurityScan(TestCaseRunner runner, SecurityTestRunContext context, SecurityScan securityScan);

    void afterSecurityScanRequest(TestCaseRunner runner, SecurityTestRunContext context,
            SecurityScanRequestResult requestResult);

    void afterSecurityScan(TestCaseRunner runner, SecurityTestRunContext context, SecurityScanResult scanResult);

    void afterStep(TestCaseRunner runner, SecurityTestRunContext context, SecurityTestStepResult stepResult);
}
