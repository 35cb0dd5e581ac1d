// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.load;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.project.Project;

/** A load test of a project, made from one of its test cases. */
public interface LoadTestModelItem extends TestModelItem {

    /** The id of the test case the load test was made from. */
    String getSoapUiObjectSourceId();

    Project getProject();
}
