/*
 * Reads a project's configuration groups with one GET_CONFIGS call by project id, after
 * requireValidId has checked the project.
 */
package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.impl.model.ConfigGroupBean;
import io.nordanix.testrail.client.model.Project;

import java.util.List;

/**
 * Fetches the configuration groups of a project.
 */
public class ConfigGroupFetcher extends BaseApi {

    public ConfigGroupFetcher(RequestExecutor requestExecutor) {
        super(requestExecutor);
    }

    public List<ConfigGroupBean> fetch(Project project) {
        requireValidId(project);
        return getClient().get(ApiEndpoints.GET_CONFIGS, project.getId());
    }
}
