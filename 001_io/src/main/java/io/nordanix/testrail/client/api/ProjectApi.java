/*
 * Lists the server's projects and finds one by id or name.
 */
package io.nordanix.testrail.client.api;

import io.nordanix.testrail.client.model.Project;

import java.util.List;

public interface ProjectApi {

    List<Project> getProjects();

    Project getProject(int id);

    Project getProjectByName(String name);
}
