package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.TestRunner;
import com.eviware.soapui.model.testsuite.TestStepResult;

import io.nordanix.testrail.client.model.Status;

/**
 * The TestRail status of a step's or a run's outcome: only a pass or a failure is a result; any other outcome
 * (UNKNOWN: nothing decided it, CANCELED, a run not ended) is untested, as for a load test (LoadTestCaseImpl), and
 * an untested case is left out of the run's results (ResultSynchronizer). CaseImpl counts an UNKNOWN step without
 * an enabled assertion as passed.
 */
public enum StatusMapper {
    THE_INSTANCE;

    public Status map(TestStepResult.TestStepStatus status) {
        if (status == TestStepResult.TestStepStatus.OK) {
            return Status.PASSED;
        }
        return status == TestStepResult.TestStepStatus.FAILED ? Status.FAILED : Status.UNTESTED;
    }

    public Status map(TestRunner.Status status) {
        if (status == TestRunner.Status.FINISHED) {
            return Status.PASSED;
        }
        return status == TestRunner.Status.FAILED ? Status.FAILED : Status.UNTESTED;
    }
}
