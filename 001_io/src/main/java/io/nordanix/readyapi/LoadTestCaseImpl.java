/*
 * Load-test case that takes its outcome from the runner in the constructor: the status comes from
 * a fixed table and the elapsed time from the runner.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.load.LoadTestModelItem;
import com.eviware.soapui.model.testsuite.LoadTestExecutionStatus;
import com.eviware.soapui.model.testsuite.LoadTestRunner;
import com.google.common.collect.ImmutableMap;

import io.nordanix.testrail.client.TimeUtils;
import io.nordanix.testrail.client.model.CaseWithResult;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Status;
import io.nordanix.testrail.client.model.Template;

import java.util.Map;

public class LoadTestCaseImpl extends LoadTestCaseBase<StepWithResultImpl> implements
        CaseWithResult<StepWithResultImpl> {

    /**
     * Only SUCCESSFUL and FAILED have entries; the constructor looks up every other execution
     * status through getOrDefault.
     */
    private static final Map<LoadTestExecutionStatus, Status> statusMap = ImmutableMap
            .of(LoadTestExecutionStatus.SUCCESSFUL, Status.PASSED, LoadTestExecutionStatus.FAILED,
                    Status.FAILED);

    public LoadTestCaseImpl(Section suite, LoadTestModelItem item, LoadTestRunner executor,
            Template template) {
        super(suite, item, template);
        // Any execution status without an entry in the table becomes UNTESTED.
        setStatus(statusMap.getOrDefault(executor.getExecutionStatus(), Status.UNTESTED));
        setElapsed(TimeUtils.toElapsed(executor.getTimeTaken()));
    }
}
