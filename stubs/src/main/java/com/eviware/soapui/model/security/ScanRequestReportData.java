// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.security;

public class ScanRequestReportData {

    private final String cweId;
    private final String actionPoint;

    public ScanRequestReportData(String cweId, String actionPoint) {
        this.cweId = cweId;
        this.actionPoint = actionPoint;
    }

    public String getCweId() {
        return cweId;
    }

    public String getActionPoint() {
        return actionPoint;
    }
}
