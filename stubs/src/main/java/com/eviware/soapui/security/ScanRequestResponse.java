// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.security;

import com.eviware.soapui.model.iface.Response;

/** The response a scan request got, as a report shows it. */
public class ScanRequestResponse {

    final String content;

    public ScanRequestResponse(Response response) {
        content = response == null ? null : response.getContentAsString();
    }
}
