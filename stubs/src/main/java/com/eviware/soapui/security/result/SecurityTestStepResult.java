// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.security.result;

import com.eviware.soapui.model.testsuite.TestStepResult;

import java.util.List;

/** A step of a security run: its own result and those of the scans on it. */
public class SecurityTestStepResult {

    private final TestStepResult originalTestStepResult;
    private final List<SecurityScanResult> securityScanResults;

    public SecurityTestStepResult(TestStepResult originalTestStepResult, List<SecurityScanResult> securityScanResults) {
        this.originalTestStepResult = originalTestStepResult;
        this.securityScanResults = securityScanResults;
    }

    public TestStepResult getOriginalTestStepResult() {
        return originalTestStepResult;
    }

    public List<SecurityScanResult> getSecurityScanResults() {
        return securityScanResults;
    }
}
