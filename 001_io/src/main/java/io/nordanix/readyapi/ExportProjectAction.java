/*
 * Exports a whole project to TestRail. On each export it picks one of two converters from the
 * project's TR_STEPS_AS_CASES setting and lets that converter build and send the project's cases.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.plugins.ActionConfiguration;

import io.nordanix.testrail.client.ProjectSetup;

/** Exports the project's enabled suites, their cases and steps to TestRail. */
@ActionConfiguration(actionGroup = "CommonProjectActions")
public class ExportProjectAction extends ProjectSyncAction<Project> {

    private final TestCaseConverter singleUpdater;
    private final TestCaseConverter batchUpdater;

    /**
     * The batch converter routes suites by their section path (SectionPathItemSource) and builds
     * cases through TestStepCaseFactory. The single converter builds cases through
     * TestCaseCaseFactory.
     */
    public ExportProjectAction() {
        this(new TestCaseConverter(new TestCaseCaseFactory()),
                new TestCaseConverter(new SectionPathItemSource<>(new SectionBuilder(new TestStepCaseFactory()))));
    }

    /** singleUpdater: one case per test case; batchUpdater: one case per step (TR_STEPS_AS_CASES). */
    ExportProjectAction(TestCaseConverter singleUpdater, TestCaseConverter batchUpdater) {
        super("Export to TestRail", "Exports the project's test cases to TestRail");
        this.singleUpdater = singleUpdater;
        this.batchUpdater = batchUpdater;
    }

    @Override
    protected Project resolveProject(Project project) {
        return project;
    }

    @Override
    protected io.nordanix.testrail.client.model.Project syncProject(Project project, ProjectSetup setup) {
        // The setting is read on every call, so a changed TR_STEPS_AS_CASES applies to the next
        // export without creating a new action.
        return (ProjectSettings.isDedicated(project) ? batchUpdater : singleUpdater).createForProject(project, setup);
    }
}
