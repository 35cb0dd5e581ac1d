package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.ProjectRunner;

/** Hands each finished project run to a new TestRailReporter. */
public enum RunTracker {
    THE_INSTANCE;

    public RunProcessor getRunProcessor() {
        return runner -> ReporterProvider.THE_INSTANCE.create().runProject(runner);
    }

    /** Takes a finished project run. */
    @FunctionalInterface
    public interface RunProcessor {
        void process(ProjectRunner runner);
    }
}
