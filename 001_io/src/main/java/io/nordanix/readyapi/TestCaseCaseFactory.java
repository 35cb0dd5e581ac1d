/*
 * Turns each test case of a suite into a TestRail case whose steps are the case's enabled test
 * steps. Disabled test cases produce no case.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestSuite;

import io.nordanix.testrail.client.ProjectSetup;
import io.nordanix.testrail.client.model.Case;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/** Makes one TestRail case of each enabled test case, its enabled steps as the case's steps. */
public class TestCaseCaseFactory extends AbstractCaseFactory<TestCase> {

    @Override
    public List<Case<?>> listCases(ConversionContext context, ModelItemSection section, TestSuite suite,
            ProjectSetup setup) {
        List<Case<?>> cases = new ArrayList<>();
        // Cases come out in the suite's test case order. Nulls from findCase are dropped, so a
        // suite with only disabled cases gives an empty list.
        suite.getTestCaseList().stream().map(testCase -> findCase(context, section, testCase, setup))
                .filter(Objects::nonNull).forEach(cases::add);
        return cases;
    }

    @Override
    protected CaseEntry<?, ?> buildCase(ConversionContext context, ModelItemSection parent, TestCase item,
            ProjectSetup setup) {
        // A null here tells the caller that this test case yields no case.
        if (item.isDisabled()) {
            return null;
        }
        TestCaseEntry<StepAdapter<TestStep>> entry = new TestCaseEntry<>(parent, item, setup.getTemplate());
        // Disabled steps are filtered out before wrapping, and the rest keep the order of the test
        // case's step list.
        entry.setSteps(item.getTestStepList().stream().filter(step -> !step.isDisabled()).map(StepAdapter::new)
                .collect(Collectors.toList()));
        return entry;
    }
}
