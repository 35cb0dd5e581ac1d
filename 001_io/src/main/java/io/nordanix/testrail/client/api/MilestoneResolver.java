/*
 * Walks a slash-separated milestone path level by level. Each name is looked up under the
 * milestone found for the previous level, and a milestone is created wherever one is missing. A
 * blank path gives null.
 */
package io.nordanix.testrail.client.api;

import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.model.Milestone;
import io.nordanix.testrail.client.model.Project;

import org.apache.commons.lang3.StringUtils;

/**
 * Finds the milestone a path such as "Release 2/Sprint 3" names, adding the milestones that are missing.
 */
public class MilestoneResolver {

    private final TestRailApi client;

    public MilestoneResolver(TestRailApi client) {
        this.client = client;
    }

    public Milestone resolve(Project project, String path) {
        if (StringUtils.isBlank(path)) {
            return null;
        }
        final MilestoneApi milestoneApi = client.getMilestoneApi();
        Milestone milestone = null;
        // StringUtils.split drops empty parts, so "A//B" and "/A/B" both give A then B. Each part
        // is trimmed.
        for (String part : StringUtils.split(path, '/')) {
            final String name = part.trim();
            final Milestone parent = milestone;
            // Only the first level is searched across the whole project. Deeper levels are
            // matched, ignoring case, only among the parent's child milestones, so "Release
            // 2/Sprint 3" finds the Sprint 3 under Release 2.
            milestone = parent == null ? milestoneApi.getMilestoneByName(project, name)
                    : parent.getMilestones().stream().filter(m -> name.equalsIgnoreCase(m.getName())).findFirst().orElse(null);
            if (milestone == null) {
                // A missing milestone is added under the parent found so far, or at the top level
                // for the first part.
                milestone = milestoneApi.addMilestone(project, parent, name);
            }
        }
        return milestone;
    }
}
