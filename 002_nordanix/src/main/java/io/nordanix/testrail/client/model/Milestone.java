package io.nordanix.testrail.client.model;

import java.util.List;

/**
 * Named milestone in a project that can sit under a parent milestone and list its child
 * milestones; getType defaults to MILESTONE.
 */
public interface Milestone extends HasName {
    int getProjectId();

    int getParentId();

    List<? extends Milestone> getMilestones();

    @Override
    default ObjectType getType() {
        return ObjectType.MILESTONE;
    }
}
