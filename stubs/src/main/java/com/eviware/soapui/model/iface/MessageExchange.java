// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.iface;

/** A request sent and the response it got. */
public interface MessageExchange {

    byte[] getRawRequestData();

    byte[] getRawResponseData();

    String getEndpoint();

    Response getResponse();
}
