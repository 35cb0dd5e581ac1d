// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl.testcase;

import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.security.ProSecurityTest;
import com.eviware.soapui.security.SecurityTest;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WsdlTestCase extends AbstractWsdlModelItem implements TestCase {

    private final WsdlTestSuite testSuite;
    private final List<WsdlTestStep> testSteps = new ArrayList<>();
    private final List<SecurityTest> securityTests = new ArrayList<>();

    /**
     * Reads its steps and security tests from a JSON object of the project file, where SoapUI
     * builds a test case from the XML config of its project.
     */
    public WsdlTestCase(WsdlTestSuite testSuite, JsonObject json) {
        super(json);
        this.testSuite = testSuite;
        objects(json, "testSteps").forEach(step -> testSteps.add(WsdlTestStep.create(this, step)));
        objects(json, "securityTests").forEach(test -> securityTests.add(new ProSecurityTest(this, test)));
    }

    @Override
    public WsdlTestSuite getTestSuite() {
        return testSuite;
    }

    @Override
    public List<TestStep> getTestStepList() {
        return Collections.unmodifiableList(testSteps);
    }

    public List<SecurityTest> getSecurityTestList() {
        return Collections.unmodifiableList(securityTests);
    }

    /** Adds a step of that type (as in the project file) and tells the suite's listeners testStepAdded. */
    public WsdlTestStep addTestStep(String type, String name) {
        JsonObject json = named(name);
        json.addProperty("type", type);
        WsdlTestStep testStep = WsdlTestStep.create(this, json);
        testSteps.add(testStep);
        testSuite.fireTestStepAdded(testStep, testSteps.size() - 1);
        return testStep;
    }

    @Override
    public JsonObject toJson() {
        super.toJson();
        putItems("testSteps", testSteps);
        putItems("securityTests", securityTests);
        return json;
    }

    @Override
    public ModelItem getParent() {
        return testSuite;
    }

    @Override
    public List<? extends ModelItem> getChildren() {
        List<AbstractWsdlModelItem> children = new ArrayList<>(testSteps);
        children.addAll(securityTests);
        return children;
    }
}
