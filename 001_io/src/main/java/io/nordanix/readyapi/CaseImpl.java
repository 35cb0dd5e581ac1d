/*
 * Builds a case with its run result from one test step and that step's result. Elapsed time and
 * status are set from the result in the constructor. Names resolve against the step's test case.
 * The id is read and written through BuildInfo on the step itself.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.Assertable;
import com.eviware.soapui.model.testsuite.TestAssertion;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestStepResult;

import io.nordanix.testrail.client.TimeUtils;
import io.nordanix.testrail.client.model.CaseWithResult;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Status;
import io.nordanix.testrail.client.model.Template;

import java.util.List;

public class CaseImpl extends StepCaseBase<StepResult<?, ?>> implements
        CaseWithResult<StepResult<?, ?>> {

    public CaseImpl(Section suite, TestStep item, TestStepResult result, Template template) {
        super(suite, item, template);
        // Elapsed time comes from the same result object that supplies the status below.
        setElapsed(TimeUtils.toElapsed(result.getTimeTaken()));
        TestStepResult.TestStepStatus testStepStatus = result.getStatus();
        // The mapped status is the default; the UNKNOWN branch below may replace it.
        Status status = StatusMapper.THE_INSTANCE.map(result.getStatus());
        // UNKNOWN is reconsidered only for steps that can hold assertions; e.g. a step whose two
        // assertions are both disabled ends up PASSED, while a step with one enabled assertion
        // keeps the mapped status.
        if (testStepStatus == TestStepResult.TestStepStatus.UNKNOWN && item instanceof Assertable) {
            boolean hasEnabledAssertion = false;
            List<TestAssertion> assertions = ((Assertable) item).getAssertionList();
            // treat the step as passed when it has no enabled assertion
            if (assertions != null) {
                for (TestAssertion assertion : assertions) {
                    if (!assertion.isDisabled()) {
                        hasEnabledAssertion = true;
                        break;
                    }
                }
            }
            if (!hasEnabledAssertion) {
                status = Status.PASSED;
            }
        }
        // Status is set only once, after the assertion check, so any override from that check is
        // kept.
        setStatus(status);
    }

    @Override
    public String resolveName(String name) {
        // Names resolve against the step's parent test case rather than against the step itself.
        return resolveProperty(getItem().getTestCase(), name, getTranslator());
    }

    @Override
    protected TestModelItem[] getItemChain() {
        TestStep item = getItem();
        // Ordered from narrowest to widest: the step first, then its test case and suite, and the
        // project last.
        return new TestModelItem[]{item, item.getTestCase(), item.getTestCase().getTestSuite(),
                item.getTestCase().getTestSuite().getProject()};
    }

    @Override
    public int getId() {
        return BuildInfo.idOf(getItem());
    }

    @Override
    public void setId(int id) {
        BuildInfo.setIdOf(getItem(), id);
    }

}
