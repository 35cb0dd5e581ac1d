// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.security.result;

import com.eviware.soapui.impl.wsdl.teststeps.RequestTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.RequestTestStepResult;
import com.eviware.soapui.model.iface.MessageExchange;
import com.eviware.soapui.model.security.SecurityScan;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestStepResult.TestStepStatus;
import com.google.gson.JsonObject;

import static com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem.number;
import static com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem.status;
import static com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem.text;
import static com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem.texts;

/** One request a scan sent, as the project file holds it (no status: OK; no endpoint: the step's). */
public class SecurityScanRequestResult implements SecurityResult {

    private final SecurityScan securityScan;
    private final ResultStatus status;
    private final String[] messages;
    private final MessageExchange messageExchange;

    /**
     * Unlike SoapUI, where a scan sends its requests during the run and each result records the
     * exchange it got, this stub only reads status, messages, request and response from the JSON
     * it is given.
     */
    public SecurityScanRequestResult(SecurityScan securityScan, JsonObject json) {
        this.securityScan = securityScan;
        status = status(json, ResultStatus.class, ResultStatus.OK);
        messages = texts(json, "messages");
        TestStep step = securityScan.getTestStep();
        String endpoint = text(json, "endpoint");
        if (endpoint == null && step instanceof RequestTestStep) {
            endpoint = ((RequestTestStep) step).getEndpoint();
        }
        messageExchange = new RequestTestStepResult(step,
                status == ResultStatus.FAILED ? TestStepStatus.FAILED : TestStepStatus.OK, number(json, "timeTaken"),
                messages, endpoint, text(json, "request"), text(json, "response"));
    }

    public SecurityScan getSecurityScan() {
        return securityScan;
    }

    @Override
    public ResultStatus getStatus() {
        return status;
    }

    public String[] getMessages() {
        return messages;
    }

    public MessageExchange getMessageExchange() {
        return messageExchange;
    }
}
