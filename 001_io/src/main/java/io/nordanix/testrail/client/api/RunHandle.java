/*
 * Pairs a run with the plan entry it belongs to, so callers can tell plan runs from standalone
 * ones; the one-argument constructor leaves the entry null for a standalone run.
 */
package io.nordanix.testrail.client.api;

import io.nordanix.testrail.client.model.PlanEntry;
import io.nordanix.testrail.client.model.Run;

public class RunHandle {

    private final Run run;
    private final PlanEntry planEntry;

    public RunHandle(Run run) {
        this(run, null);
    }

    public RunHandle(Run run, PlanEntry planEntry) {
        this.run = run;
        this.planEntry = planEntry;
    }

    public Run getRun() {
        return run;
    }

    public PlanEntry getPlanEntry() {
        return planEntry;
    }

}
