package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.LoadTestRunner;
import com.eviware.soapui.security.SecurityTestRunnerImpl;

/** Hands each finished run to a new TestRailReporter. */
public enum ReporterProvider implements RunnerProvider {
    THE_INSTANCE;

    @Override
    public RunnerVisitor create() {
        return new TestRailReporter();
    }

    /** Reports finished security test runs. */
    public Recorder<SecurityTestRunnerImpl> getSecurityRecorder() {
        return runner -> create().runSecurity(runner);
    }

    /** Reports finished load test runs. */
    public Recorder<LoadTestRunner> getLoadRecorder() {
        return runner -> create().runLoad(runner);
    }

    /** Takes a finished run. */
    @FunctionalInterface
    public interface Recorder<R> {
        void record(R runner);
    }
}
