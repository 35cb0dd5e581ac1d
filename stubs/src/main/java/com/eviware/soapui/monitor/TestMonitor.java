// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.monitor;

import com.eviware.soapui.model.testsuite.LoadTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Watches the tool's runs; a finished load test is told to every listener added here. */
public class TestMonitor implements TestMonitorListener {

    private final List<TestMonitorListener> listeners = new CopyOnWriteArrayList<>();

    public void addTestMonitorListener(TestMonitorListener listener) {
        listeners.add(listener);
    }

    @Override
    public void loadTestFinished(LoadTestRunner runner) {
        listeners.forEach(listener -> listener.loadTestFinished(runner));
    }
}
