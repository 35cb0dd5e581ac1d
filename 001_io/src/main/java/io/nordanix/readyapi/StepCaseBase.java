/*
 * Turns a single ReadyAPI test step into a TestRail case. Property lookups use the chain step,
 * test case, suite, project. Named-field resolution uses the step's test case rather than the step
 * itself. As in the base class, the id is kept in the step's project settings.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.TestStep;

import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Template;

/**
 * Base class for all test steps
 *
 * @param <T> test step type
 */
public class StepCaseBase<T extends StepAdapter<?>> extends CaseEntry<TestStep, T> {

    public StepCaseBase(Section section, TestStep step, Template template) {
        super(section, step, template);
    }

    protected StepCaseBase(Section section, TestStep step, Template template, NameResolver n) {
        super(section, step, template, n);
    }

    @Override
    public String resolveName(String templateFieldName) {
        // Resolves against the step's test case, so field names set on the test case apply to each
        // of its steps.
        return resolveProperty(getItem().getTestCase(), templateFieldName, getTranslator());
    }

    @Override
    protected TestModelItem[] getItemChain() {
        TestStep step = getItem();
        // The chain runs from the step, the narrowest item, up to the project. Building it needs
        // the step's test case, that case's suite and the suite's project to all be present.
        return new TestModelItem[]{step, step.getTestCase(), step.getTestCase().getTestSuite(),
                step.getTestCase().getTestSuite().getProject()};
    }

    @Override
    public int getId() {
        return ProjectSettings.getItemId(getItem());
    }

    @Override
    public void setId(int id) {
        ProjectSettings.setItemId(getItem(), id);
    }
}
