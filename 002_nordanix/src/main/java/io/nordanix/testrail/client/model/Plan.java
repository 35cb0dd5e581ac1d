package io.nordanix.testrail.client.model;

import java.util.List;

/**
 * Named test plan linked to a project and a milestone by id, grouping plan entries. The entries
 * have no setter here, and getType defaults to PLAN.
 */
public interface Plan extends HasName {
    int getProjectId();

    void setProjectId(int projectId);

    int getMilestoneId();

    void setMilestoneId(int milestoneId);

    List<? extends PlanEntry> getEntries();

    @Override
    default ObjectType getType() {
        return ObjectType.PLAN;
    }
}
