/*
 * Builds TestRail cases with results from a finished run at project, suite or test case level.
 * Each constructor flattens its runner into one list of test case runners. buildCase matches a
 * test case to its runner and turns each step result of that runner into a step result. listCases
 * maps a suite's test cases through findCase and drops those the run did not include.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.ProjectRunner;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.model.testsuite.TestSuiteRunner;

import io.nordanix.testrail.client.ProjectSetup;
import io.nordanix.testrail.client.model.Case;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/** Makes one TestRail case of each test case a run ran, with its status, time and step results. */
public class ReadyApiConverter extends AbstractCaseFactory<TestCase> {

    /**
     * This is a flat list of test case runners; if a test case appears in it twice, only its first
     * runner is ever matched.
     */
    private final List<TestCaseRunner> runners = new ArrayList<>();

    public ReadyApiConverter(ProjectRunner runner) {
        // A project runner holds suite runners, and their results are the test case runners.
        runner.getResults().forEach(suiteRunner -> runners.addAll(suiteRunner.getResults()));
    }

    public ReadyApiConverter(TestSuiteRunner runner) {
        runners.addAll(runner.getResults());
    }

    public ReadyApiConverter(TestCaseRunner runner) {
        runners.add(runner);
    }

    @Override
    public List<Case<?>> listCases(ConversionContext context, ModelItemSection section, TestSuite suite,
            ProjectSetup setup) {
        // Cases come out in the suite's test case order, not in the order they were run.
        return suite.getTestCaseList().stream().map(testCase -> findCase(context, section, testCase, setup))
                .filter(Objects::nonNull).collect(Collectors.toList());
    }

    /** The case of the test case's run; null when the run did not run it. */
    @Override
    protected CaseEntry<?, ?> buildCase(ConversionContext context, ModelItemSection parent, TestCase item,
            ProjectSetup setup) {
        // The runner is matched by equals on its test case, and the first match wins.
        TestCaseRunner runner = runners.stream().filter(r -> r.getTestCase().equals(item)).findFirst().orElse(null);
        if (runner == null) {
            return null;
        }
        CaseResultEntry entry = new CaseResultEntry(parent, item, runner, setup.getTemplate());
        List<StepResult<?, ?>> steps = new ArrayList<>();
        // Each result becomes one step in the runner's order, so a step with several results
        // appears once per result.
        runner.getResults().forEach(result ->
                steps.add(StepResultFactory.THE_INSTANCE.create(result.getTestStep(), result, runner.getRunContext())));
        entry.setSteps(steps);
        return entry;
    }
}
