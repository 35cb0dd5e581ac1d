package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.UserApi;
import io.nordanix.testrail.client.model.User;

import java.util.List;

/**
 * Implements services related to TestRail users.
 * 
 */
public class UserApiImpl extends BaseApi implements UserApi {

    public UserApiImpl(RequestExecutor requestExecutor) {
        super(requestExecutor);
    }

    /**
     * Gets the list of users.
     * 
     * @param projectId the ID of the project
     * @return the list of users for given project
     */
    @Override
    public List<User> getUsers(int projectId) {
        return getClient().get(ApiEndpoints.GET_USERS, projectId);
    }
}
