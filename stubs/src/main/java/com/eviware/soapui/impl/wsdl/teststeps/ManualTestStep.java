// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.google.gson.JsonObject;

/** A step a person carries out, with the result expected of it. */
public class ManualTestStep extends WsdlTestStep {

    public ManualTestStep(WsdlTestCase testCase, JsonObject json) {
        super(testCase, json);
    }

    public String getExpectedResult() {
        return text(json, "expectedResult");
    }
}
