// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.monitor.support;

import com.eviware.soapui.model.testsuite.LoadTestRunner;
import com.eviware.soapui.monitor.TestMonitorListener;

public class TestMonitorListenerAdapter implements TestMonitorListener {

    @Override
    public void loadTestFinished(LoadTestRunner runner) {
    }
}
