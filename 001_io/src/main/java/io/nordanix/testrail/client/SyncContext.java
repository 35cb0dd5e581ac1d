/*
 * Holds the project and suite of one sync. On the first initialize it resolves milestone, plan and
 * run through the owning SyncRunner, in that order, because the plan lookup takes the milestone
 * and the run lookup takes the plan.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.api.RunHandle;
import io.nordanix.testrail.client.model.Milestone;
import io.nordanix.testrail.client.model.Plan;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Run;
import io.nordanix.testrail.client.model.Suite;

class SyncContext {
    final SyncRunner syncRunner;
    private final Project project;
    private final Suite suite;
    private Plan plan;
    private Milestone milestone;
    private RunHandle run;
    /**
     * Guards initialize, so later calls keep the resolved values; until the first call, plan,
     * milestone and run are null.
     */
    private boolean initialized;

    public SyncContext(SyncRunner syncRunner, Project pr, Suite suite) {
        this.syncRunner = syncRunner;
        this.initialized = false;
        this.project = pr;
        this.suite = suite;
    }

    public void initialize() {
        if (initialized) return;
        milestone = syncRunner.milestoneResolver.resolve(project, suite.getMilestonePath());
        plan = syncRunner.resolvePlan(project, suite, milestone);
        run = syncRunner.runResolver.resolveRun(project, suite, plan);
        initialized = true;
    }

    public Project getProject() {
        return project;
    }

    public Suite getSuite() {
        return suite;
    }

    public Plan getPlan() {
        return plan;
    }

    public Milestone getMilestone() {
        return milestone;
    }

    public RunHandle getRun() {
        return run;
    }

    /**
     * run must be non-null; when it wraps a Run, that run's id is also written to the suite.
     */
    public void setRun(RunHandle run) {
        this.run = run;
        Run refRun = run.getRun();
        if (refRun != null) {
            suite.setRunId(refRun.getId());
        }
    }
}
