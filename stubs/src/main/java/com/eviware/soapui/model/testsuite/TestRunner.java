// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.testsuite;

public interface TestRunner {

    enum Status {
        INITIALIZED, RUNNING, CANCELED, FINISHED, FAILED
    }

    Status getStatus();

    /** Why the run failed or was cancelled; null while it has not. */
    String getReason();

    long getTimeTaken();

    void cancel(String reason);
}
