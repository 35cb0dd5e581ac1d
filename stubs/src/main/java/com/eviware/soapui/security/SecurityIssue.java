// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.security;

import com.eviware.soapui.security.result.SecurityResult.ResultStatus;

import java.util.Map;

/** A scan request that failed or gave warnings, as HtmlReportBuilder lists it. */
public class SecurityIssue {

    final String testStepId;
    final String testStepName;
    final String scanName;
    final String cweId;
    final String[] messages;
    final String actionPoint;
    final ScanRequestResponse response;
    final Map<String, String> otherProperties;
    final ResultStatus status;
    final String endpoint;
    final String httpMethod;

    public SecurityIssue(String testStepId, String testStepName, String scanName, String cweId, String[] messages,
            String actionPoint, ScanRequestResponse response, Map<String, String> otherProperties,
            ResultStatus status, String endpoint, String httpMethod) {
        this.testStepId = testStepId;
        this.testStepName = testStepName;
        this.scanName = scanName;
        this.cweId = cweId;
        this.messages = messages;
        this.actionPoint = actionPoint;
        this.response = response;
        this.otherProperties = otherProperties;
        this.status = status;
        this.endpoint = endpoint;
        this.httpMethod = httpMethod;
    }
}
