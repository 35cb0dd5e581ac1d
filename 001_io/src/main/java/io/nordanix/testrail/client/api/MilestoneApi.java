/*
 * Milestone operations on a project: listing, lookup by id or name, adding under an optional
 * parent, and deletion.
 */
package io.nordanix.testrail.client.api;

import io.nordanix.testrail.client.model.Milestone;
import io.nordanix.testrail.client.model.Project;

import java.util.List;

public interface MilestoneApi {

    List<Milestone> getMilestones(Project project);

    Milestone getMilestone(int milestoneId);

    Milestone getMilestoneByName(Project project, String milestoneName);

    Milestone addMilestone(Project project, Milestone parent, String milestoneName);

    void deleteMilestone(Milestone milestone);
}
