package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestSuite;

import io.nordanix.testrail.client.ProjectSetup;
import io.nordanix.testrail.client.model.Case;

import java.util.Collections;
import java.util.List;

/** Makes one TestRail case of each enabled test step, the step itself its one step (SectionBuilder's cases). */
public class TestStepCaseFactory extends AbstractCaseFactory<TestStep> {

    /** Not used: SectionBuilder asks for the steps one by one. */
    @Override
    public List<Case<?>> listCases(ConversionContext context, ModelItemSection section, TestSuite suite,
            ProjectSetup setup) {
        throw new UnsupportedOperationException("Steps are listed per test case");
    }

    @Override
    protected CaseEntry<?, ?> buildCase(ConversionContext context, ModelItemSection parent, TestStep item,
            ProjectSetup setup) {
        if (item.isDisabled()) {
            return null;
        }
        StepCaseBase<StepAdapter<TestStep>> entry = new StepCaseBase<>(parent, item, setup.getTemplate());
        entry.setSteps(Collections.singletonList(new StepAdapter<>(item)));
        return entry;
    }
}
