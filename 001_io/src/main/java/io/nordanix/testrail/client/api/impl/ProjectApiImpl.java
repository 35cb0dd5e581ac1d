/*
 * Answers project queries through BaseApi's client. It can fetch the full project list, one
 * project by id, or one project by name picked out of the full list with NameFilter.
 */
package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.api.ProjectApi;
import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.model.Project;

import java.util.List;

/**
 * Implements services related to TestRail projects.
 */
public class ProjectApiImpl extends BaseApi implements ProjectApi {

    public ProjectApiImpl(RequestExecutor requestExecutor) {
        super(requestExecutor);
    }

    @Override
    public List<Project> getProjects() {
        return getClient().get(ApiEndpoints.GET_PROJECTS, null);
    }

    @Override
    public Project getProject(int id) {
        // An id of zero or less returns null without any request.
        return id > 0 ? fetchById(id, ApiEndpoints.GET_PROJECT) : null;
    }

    @Override
    public Project getProjectByName(String name) {
        // Fetches the full list again on each call; the match is whatever findMatching picks with
        // the name filter.
        return findMatching(ApiEndpoints.GET_PROJECTS, null, new NameFilter<>(name));
    }
}
