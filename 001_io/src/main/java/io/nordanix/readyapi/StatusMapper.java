package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.TestRunner;
import com.eviware.soapui.model.testsuite.TestStepResult;

import io.nordanix.testrail.client.model.Status;

/** The TestRail status of a step's or a run's outcome. */
public enum StatusMapper {
    THE_INSTANCE;

    /** OK passed, FAILED failed, CANCELED blocked; UNKNOWN (nothing asserted) untested. */
    public Status map(TestStepResult.TestStepStatus status) {
        if (status == null) {
            return Status.UNTESTED;
        }
        switch (status) {
            case OK:
                return Status.PASSED;
            case FAILED:
                return Status.FAILED;
            case CANCELED:
                return Status.BLOCKED;
            default:
                return Status.UNTESTED;
        }
    }

    /** FINISHED passed, FAILED failed, CANCELED blocked; a run not ended untested. */
    public Status map(TestRunner.Status status) {
        if (status == null) {
            return Status.UNTESTED;
        }
        switch (status) {
            case FINISHED:
                return Status.PASSED;
            case FAILED:
                return Status.FAILED;
            case CANCELED:
                return Status.BLOCKED;
            default:
                return Status.UNTESTED;
        }
    }
}
