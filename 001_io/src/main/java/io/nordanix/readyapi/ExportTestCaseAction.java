/*
 * Exports a single test case to TestRail. The owning project's TR_STEPS_AS_CASES picks the
 * converter, which sends just this test case through createForItem.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.plugins.ActionConfiguration;

import io.nordanix.testrail.client.ProjectSetup;

/** Exports a test case and its steps to TestRail. */
@ActionConfiguration(actionGroup = "TestCaseActions")
public class ExportTestCaseAction extends ProjectSyncAction<TestCase> {

    private final TestCaseConverter singleUpdater;
    private final TestCaseConverter batchUpdater;

    /**
     * These are the same default converters as the suite and project actions, built fresh for each
     * action instance.
     */
    public ExportTestCaseAction() {
        this(new TestCaseConverter(new TestCaseCaseFactory()),
                new TestCaseConverter(new SectionPathItemSource<>(new SectionBuilder(new TestStepCaseFactory()))));
    }

    /** singleUpdater: one case per test case; batchUpdater: one case per step (TR_STEPS_AS_CASES). */
    ExportTestCaseAction(TestCaseConverter singleUpdater, TestCaseConverter batchUpdater) {
        super("Export to TestRail", "Exports the test case to TestRail");
        this.singleUpdater = singleUpdater;
        this.batchUpdater = batchUpdater;
    }

    @Override
    protected Project resolveProject(TestCase testCase) {
        // The test case reaches its project through its suite, since the settings are kept on the
        // project.
        return testCase.getTestSuite().getProject();
    }

    @Override
    protected io.nordanix.testrail.client.model.Project syncProject(TestCase testCase, ProjectSetup setup) {
        // resolveProject is reused here so that the flag comes from the same project the action
        // resolves. The setting is read anew on each call.
        return (ProjectSettings.isDedicated(resolveProject(testCase)) ? batchUpdater : singleUpdater)
                .createForItem(testCase, setup);
    }
}
