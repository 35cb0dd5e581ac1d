/*
 * Security-test case that takes its status and elapsed time from the runner in the constructor.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.security.SecurityTestRunnerImpl;

import io.nordanix.testrail.client.TimeUtils;
import io.nordanix.testrail.client.model.CaseWithResult;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Template;

public class SecurityCaseImpl extends SecurityCaseBase<StepWithResultImpl> implements
        CaseWithResult<StepWithResultImpl> {

    public SecurityCaseImpl(Section suite, SecurityTest item, SecurityTestRunnerImpl executor,
            Template template) {
        super(suite, item, template);
        // The same StatusMapper that CaseImpl uses for step results, here given the runner's
        // status.
        setStatus(StatusMapper.THE_INSTANCE.map(executor.getStatus()));
        setElapsed(TimeUtils.toElapsed(executor.getTimeTaken()));
    }
}
