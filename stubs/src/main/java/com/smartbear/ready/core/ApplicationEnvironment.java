// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.smartbear.ready.core;

import com.eviware.soapui.monitor.TestMonitor;

public final class ApplicationEnvironment {

    private static final TestMonitor TEST_MONITOR = new TestMonitor();

    private ApplicationEnvironment() {
    }

    public static TestMonitor getTestMonitor() {
        return TEST_MONITOR;
    }
}
