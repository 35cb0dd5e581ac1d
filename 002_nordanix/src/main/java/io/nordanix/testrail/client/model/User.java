/*
 * User with an email, an active flag, a role id and a role name, none of which have setters.
 */
package io.nordanix.testrail.client.model;

public interface User extends HasName {
    String getEmail();

    boolean isActive();

    int getRoleId();

    String getRole();
}
