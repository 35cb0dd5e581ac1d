/*
 * Pairs a test run with the plan entry that contains it; static accessors read either part back.
 */
package io.nordanix.readyapi;

import io.nordanix.testrail.client.model.PlanEntry;
import io.nordanix.testrail.client.model.Run;

class RunContext {
	private final Run run;
  private final PlanEntry planEntry;

  public RunContext(Run run) {
    this(run, null);
  }

  public RunContext(Run run, PlanEntry planEntry) {
    this.run = run;
    this.planEntry = planEntry;
  }

  static Run getRun(RunContext context) {
    return context.run;
  }
  /**
   * Returns null when the context was built from a run alone.
   */
  static PlanEntry getPlanEntry(RunContext context) {
    return context.planEntry;
  }
}
