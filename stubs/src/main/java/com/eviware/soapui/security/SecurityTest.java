// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.security;

import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.security.SecurityScan;
import com.eviware.soapui.model.testsuite.TestStep;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A security test of a test case: scans, each on one step of the case. */
public class SecurityTest extends AbstractWsdlModelItem {

    private final WsdlTestCase testCase;
    private final Map<String, List<SecurityScan>> securityScans = new LinkedHashMap<>();

    public SecurityTest(WsdlTestCase testCase, JsonObject json) {
        super(json);
        this.testCase = testCase;
        for (JsonObject scan : objects(json, "scans")) {
            String stepId = text(scan, "testStepId");
            TestStep step = testCase.getTestStepList().stream().filter(s -> s.getId().equals(stepId)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException(
                            "Security test " + getName() + ": no test step with id " + stepId));
            securityScans.computeIfAbsent(stepId, id -> new ArrayList<>()).add(new SecurityScan(step, scan));
        }
    }

    public WsdlTestCase getTestCase() {
        return testCase;
    }

    /** The scans by the id of the step they scan. */
    public Map<String, List<SecurityScan>> getSecurityScansMap() {
        return securityScans;
    }

    @Override
    public ModelItem getParent() {
        return testCase;
    }
}
