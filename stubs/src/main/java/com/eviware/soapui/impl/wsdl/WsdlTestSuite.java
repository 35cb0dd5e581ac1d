// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.model.testsuite.TestSuiteListener;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WsdlTestSuite extends AbstractWsdlModelItem implements TestSuite {

    private final WsdlProject project;
    private final List<WsdlTestCase> testCases = new ArrayList<>();
    private final List<TestSuiteListener> listeners = new CopyOnWriteArrayList<>();

    public WsdlTestSuite(WsdlProject project, JsonObject json) {
        super(json);
        this.project = project;
        objects(json, "testCases").forEach(testCase -> testCases.add(new WsdlTestCase(this, testCase)));
    }

    @Override
    public WsdlProject getProject() {
        return project;
    }

    @Override
    public List<TestCase> getTestCaseList() {
        return Collections.unmodifiableList(testCases);
    }

    @Override
    public void addTestSuiteListener(TestSuiteListener listener) {
        listeners.add(listener);
    }

    /** Adds a case and tells the suite's listeners testCaseAdded. */
    public WsdlTestCase addTestCase(String name) {
        WsdlTestCase testCase = new WsdlTestCase(this, named(name));
        testCases.add(testCase);
        listeners.forEach(listener -> listener.testCaseAdded(testCase));
        return testCase;
    }

    /** Moves the case at index by offset places and tells the suite's listeners testCaseMoved. */
    public void moveTestCase(int index, int offset) {
        WsdlTestCase testCase = testCases.remove(index);
        testCases.add(index + offset, testCase);
        listeners.forEach(listener -> listener.testCaseMoved(testCase, index, offset));
    }

    /** Tells the suite's listeners that a step was added to one of its cases. */
    public void fireTestStepAdded(TestStep testStep, int index) {
        listeners.forEach(listener -> listener.testStepAdded(testStep, index));
    }

    @Override
    public JsonObject toJson() {
        super.toJson();
        putItems("testCases", testCases);
        return json;
    }

    @Override
    public ModelItem getParent() {
        return project;
    }

    @Override
    public List<? extends ModelItem> getChildren() {
        return testCases;
    }
}
