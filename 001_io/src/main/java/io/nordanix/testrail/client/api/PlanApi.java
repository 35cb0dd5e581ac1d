/*
 * Plan operations on a project: listing, lookup by id or name, adding under a milestone, and
 * adding or updating a suite's entry and its case ids. Whole plans can also be updated, closed or
 * deleted, and a run's case selection can be changed.
 */
package io.nordanix.testrail.client.api;

import io.nordanix.testrail.client.model.Milestone;
import io.nordanix.testrail.client.model.Plan;
import io.nordanix.testrail.client.model.PlanEntry;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Run;
import io.nordanix.testrail.client.model.Suite;

import java.util.List;

public interface PlanApi {

    List<Plan> getPlans(Project project);

    Plan getPlan(int planId);

    Plan getPlanByName(Project project, String planName);

    Plan addPlan(Project project, Milestone milestone, String planName);

    PlanEntry addPlanEntry(Plan plan, Suite suite, String description, List<Integer> caseIds, List<Integer> configIds);

    void updatePlanEntry(Plan plan, PlanEntry entry, List<Integer> caseIds);

    void updateRunCases(Run run, List<Integer> caseIds);

    void updatePlan(Plan plan);

    void deletePlan(Plan plan);

    void closePlan(Plan plan);
}
