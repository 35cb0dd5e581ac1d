// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.monitor;

import com.eviware.soapui.model.testsuite.LoadTestRunner;

public interface TestMonitorListener {

    void loadTestFinished(LoadTestRunner runner);
}
