package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunner;

import io.nordanix.testrail.client.TimeUtils;
import io.nordanix.testrail.client.model.CaseWithResult;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Template;

/**
 * Class that is used to report test runs with cases
 */
public class CaseResultEntry extends TestCaseEntry<StepResult<?, ?>> implements CaseWithResult<StepResult<?, ?>> {

    /**
     * Creates new object
     *
     * @param section  - section that groups this case
     * @param tc       - ReadyApi TestCase
     * @param runner   - ReadyApi runner
     * @param template - TestRail template
     */
    public CaseResultEntry(Section section, TestCase tc, TestCaseRunner runner, Template template) {
        super(section, tc, template);
        setStatus(StatusMapper.THE_INSTANCE.map(runner.getStatus()));

        setElapsed(TimeUtils.toElapsed(runner.getTimeTaken()));
    }
}
