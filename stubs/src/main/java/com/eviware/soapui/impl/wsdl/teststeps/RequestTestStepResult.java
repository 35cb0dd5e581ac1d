// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.model.iface.MessageExchange;
import com.eviware.soapui.model.iface.Response;
import com.eviware.soapui.model.testsuite.TestStep;

import java.nio.charset.StandardCharsets;

/** The result of a request: also the exchange of the raw request and response. */
public class RequestTestStepResult extends WsdlTestStepResult implements MessageExchange {

    private final String endpoint;
    private final String request;
    private final String response;

    public RequestTestStepResult(TestStep testStep, TestStepStatus status, long timeTaken, String[] messages,
            String endpoint, String request, String response) {
        super(testStep, status, timeTaken, messages);
        this.endpoint = endpoint;
        this.request = request;
        this.response = response;
    }

    @Override
    public byte[] getRawRequestData() {
        return request == null ? null : request.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public byte[] getRawResponseData() {
        return response == null ? null : response.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getEndpoint() {
        return endpoint;
    }

    @Override
    public Response getResponse() {
        return response == null ? null : () -> response;
    }
}
