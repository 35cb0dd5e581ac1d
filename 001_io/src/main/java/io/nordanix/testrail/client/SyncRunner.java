/*
 * Finds or creates the plan that a suite's results go to, and holds the milestone and run
 * resolvers built on the same client.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.api.MilestoneResolver;
import io.nordanix.testrail.client.api.RunResolver;
import io.nordanix.testrail.client.model.Milestone;
import io.nordanix.testrail.client.model.Plan;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Suite;

import org.apache.commons.lang3.StringUtils;

/**
 * Resolves the milestone, plan and run that a suite's results go to.
 */
public class SyncRunner {

    /**
     * These fields are package-private so that other classes in the package can reach the
     * resolvers directly.
     */
    final MilestoneResolver milestoneResolver;
    final RunResolver runResolver;
    private final TestRailApi client;

    public SyncRunner(TestRailApi client) {
        this.client = client;
        this.milestoneResolver = new MilestoneResolver(client);
        this.runResolver = new RunResolver(client);
    }

    /**
     * An empty plan name means no plan, and null is returned. Otherwise a plan of that name in the
     * project is reused, and only when none exists is a plan added under the given milestone.
     */
    Plan resolvePlan(Project project, Suite suite, Milestone milestone) {
        final String planName = suite.getPlanName();
        if (StringUtils.isEmpty(planName)) {
            return null;
        }
        final Plan plan = client.getPlanApi().getPlanByName(project, planName);
        return plan != null ? plan : client.getPlanApi().addPlan(project, milestone, planName);
    }
}
