/*
 * Lists the users of one project, given by its id.
 */
package io.nordanix.testrail.client.api;

import io.nordanix.testrail.client.model.User;

import java.util.List;

public interface UserApi {

    List<User> getUsers(int projectId);
}
