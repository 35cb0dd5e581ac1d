// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.security.result;

public interface SecurityResult {

    /** From best to worst. */
    enum ResultStatus {
        OK, WARNINGS, FAILED
    }

    ResultStatus getStatus();
}
