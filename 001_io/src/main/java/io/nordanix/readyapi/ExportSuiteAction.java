/*
 * Exports one test suite to TestRail. The suite's project decides through TR_STEPS_AS_CASES which
 * of the two converters handles it, and that converter builds the TestRail suite for this suite
 * alone.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.plugins.ActionConfiguration;

import io.nordanix.testrail.client.ProjectSetup;

/** Exports a suite, its cases and steps to TestRail. */
@ActionConfiguration(actionGroup = "TestSuiteActions")
public class ExportSuiteAction extends ProjectSyncAction<TestSuite> {

    private final TestCaseConverter singleUpdater;
    private final TestCaseConverter batchUpdater;

    /**
     * These defaults are the same two converters that the project and test case actions build.
     */
    public ExportSuiteAction() {
        this(new TestCaseConverter(new TestCaseCaseFactory()),
                new TestCaseConverter(new SectionPathItemSource<>(new SectionBuilder(new TestStepCaseFactory()))));
    }

    /** singleUpdater: one case per test case; batchUpdater: one case per step (TR_STEPS_AS_CASES). */
    ExportSuiteAction(TestCaseConverter singleUpdater, TestCaseConverter batchUpdater) {
        super("Export to TestRail", "Exports the suite's test cases to TestRail");
        this.singleUpdater = singleUpdater;
        this.batchUpdater = batchUpdater;
    }

    @Override
    protected Project resolveProject(TestSuite suite) {
        // The settings that matter live on the project, so the suite is mapped to the project it
        // belongs to.
        return suite.getProject();
    }

    @Override
    protected io.nordanix.testrail.client.model.Project syncProject(TestSuite suite, ProjectSetup setup) {
        // The flag is read from the suite's project at each call, and only this suite is sent,
        // through createForSuite.
        return (ProjectSettings.isDedicated(suite.getProject()) ? batchUpdater : singleUpdater)
                .createForSuite(suite, setup);
    }
}
