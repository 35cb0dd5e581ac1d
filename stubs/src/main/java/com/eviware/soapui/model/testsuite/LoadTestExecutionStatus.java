// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.testsuite;

public enum LoadTestExecutionStatus {
    SUCCESSFUL, FAILED, CANCELED
}
