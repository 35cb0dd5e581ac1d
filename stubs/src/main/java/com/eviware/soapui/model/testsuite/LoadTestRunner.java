// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.testsuite;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;

public interface LoadTestRunner {

    Project getProject();

    /** The load test that ran. */
    ModelItem getModelItem();

    LoadTestExecutionStatus getExecutionStatus();

    long getTimeTaken();
}
