// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.support.http;

import com.eviware.soapui.model.iface.Request;

public interface HttpRequestTestStep {

    Request getHttpRequest();
}
