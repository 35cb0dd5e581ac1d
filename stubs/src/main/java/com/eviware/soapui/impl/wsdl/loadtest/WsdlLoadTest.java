// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl.loadtest;

import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.load.LoadTestModelItem;
import com.google.gson.JsonObject;

/** A load test of the project, made from the test case its "testCaseId" names. */
public class WsdlLoadTest extends AbstractWsdlModelItem implements LoadTestModelItem {

    private final WsdlProject project;

    public WsdlLoadTest(WsdlProject project, JsonObject json) {
        super(json);
        this.project = project;
    }

    @Override
    public String getSoapUiObjectSourceId() {
        return text(json, "testCaseId");
    }

    @Override
    public WsdlProject getProject() {
        return project;
    }

    @Override
    public ModelItem getParent() {
        return project;
    }
}
