// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.impl.support.http.HttpRequestTestStep;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.iface.Request;
import com.eviware.soapui.model.testsuite.Assertable;
import com.eviware.soapui.model.testsuite.TestAssertion;
import com.eviware.soapui.model.testsuite.TestStepResult.TestStepStatus;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A step sending an HTTP request to an endpoint, with assertions on the response. */
public class RequestTestStep extends WsdlTestStep implements Assertable, HttpRequestTestStep {

    private final List<TestAssertion> assertions = new ArrayList<>();

    public RequestTestStep(WsdlTestCase testCase, JsonObject json) {
        super(testCase, json);
        objects(json, "assertions").forEach(assertion -> assertions.add(assertion(assertion)));
    }

    @Override
    public List<TestAssertion> getAssertionList() {
        return Collections.unmodifiableList(assertions);
    }

    @Override
    public Request getHttpRequest() {
        return () -> text(json, "method");
    }

    public String getEndpoint() {
        return text(json, "endpoint");
    }

    /** Runs the step: the outcome the project file holds, with the raw request and response exchanged. */
    @Override
    public WsdlTestStepResult run() {
        JsonObject outcome = getOutcome();
        return new RequestTestStepResult(this, status(outcome, TestStepStatus.class, TestStepStatus.UNKNOWN),
                number(outcome, "timeTaken"), texts(outcome, "messages"), getEndpoint(), text(outcome, "request"),
                text(outcome, "response"));
    }

    private static TestAssertion assertion(JsonObject json) {
        AssertionStatus status = status(json, AssertionStatus.class, AssertionStatus.UNKNOWN);
        return new TestAssertion() {
            @Override
            public String getLabel() {
                return text(json, "label");
            }

            @Override
            public AssertionStatus getStatus() {
                return status;
            }

            @Override
            public boolean isDisabled() {
                return flag(json, "disabled");
            }
        };
    }
}
