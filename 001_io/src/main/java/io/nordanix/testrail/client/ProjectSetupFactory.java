/*
 * Builds the ProjectSetup for a project from a user email and an API client.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.model.Project;

public interface ProjectSetupFactory {

    ProjectSetup create(Project project, String userEmail, TestRailApi apiClient);
}
