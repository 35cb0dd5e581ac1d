// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.security;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.google.gson.JsonObject;

/** The kind of security test the tool makes. */
public class ProSecurityTest extends SecurityTest {

    public ProSecurityTest(WsdlTestCase testCase, JsonObject json) {
        super(testCase, json);
    }
}
