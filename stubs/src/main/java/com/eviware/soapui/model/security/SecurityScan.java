// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.security;

import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.security.result.SecurityScanRequestResult;
import com.eviware.soapui.security.result.SecurityScanResult;
import com.google.gson.JsonObject;

import static com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem.objects;
import static com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem.text;

/** A scan of one step (e.g. SQL injection), with what its requests gave as the project file holds it. */
public class SecurityScan {

    private final String name;
    private final TestStep testStep;
    private final ScanRequestReportData reportData;
    private final SecurityScanResult securityScanResult;

    public SecurityScan(TestStep testStep, JsonObject json) {
        this.testStep = testStep;
        name = text(json, "name");
        reportData = new ScanRequestReportData(text(json, "cweId"), text(json, "actionPoint"));
        securityScanResult = new SecurityScanResult(this, objects(json, "requests"));
    }

    public String getName() {
        return name;
    }

    public TestStep getTestStep() {
        return testStep;
    }

    public SecurityScanResult getSecurityScanResult() {
        return securityScanResult;
    }

    /** What a report tells of a request of this scan: the scan's weakness (CWE id) and action point. */
    public ScanRequestReportData buildRequestMetaData(SecurityScanRequestResult requestResult) {
        return reportData;
    }
}
