// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestStepResult.TestStepStatus;
import com.google.gson.JsonObject;

/** A plain step (e.g. a script); RequestTestStep and ManualTestStep are the other kinds. */
public class WsdlTestStep extends AbstractWsdlModelItem implements TestStep {

    private final WsdlTestCase testCase;

    public WsdlTestStep(WsdlTestCase testCase, JsonObject json) {
        super(json);
        this.testCase = testCase;
    }

    /** The step of the kind its "type" names. */
    public static WsdlTestStep create(WsdlTestCase testCase, JsonObject json) {
        String type = text(json, "type");
        if ("request".equals(type)) {
            return new RequestTestStep(testCase, json);
        }
        if ("manual".equals(type)) {
            return new ManualTestStep(testCase, json);
        }
        return new WsdlTestStep(testCase, json);
    }

    @Override
    public WsdlTestCase getTestCase() {
        return testCase;
    }

    /** Runs the step: the stand-in gives the outcome the project file holds for it. */
    public WsdlTestStepResult run() {
        JsonObject outcome = getOutcome();
        return new WsdlTestStepResult(this, status(outcome, TestStepStatus.class, TestStepStatus.UNKNOWN),
                number(outcome, "timeTaken"), texts(outcome, "messages"));
    }

    @Override
    public ModelItem getParent() {
        return testCase;
    }
}
