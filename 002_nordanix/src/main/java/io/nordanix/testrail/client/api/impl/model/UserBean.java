/*
 * Carries one TestRail user's name, email, role id, role name and active flag. The fields carry no
 * @SerializedName, so their values come in through the setters or from Gson under the Java field
 * names.
 */
package io.nordanix.testrail.client.api.impl.model;

import io.nordanix.testrail.client.model.ObjectType;
import io.nordanix.testrail.client.model.User;

/**
 * A TestRail user; UserDeserializer fills it.
 */
public class UserBean extends BaseEntity implements User {
    private String name;
    private String email;
    /**
     * An int, so a user with no role id reads as 0.
     */
    private int roleId;
    private String role;
    /**
     * False until setActive(true) runs or the data marks the user active.
     */
    private boolean active;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    @Override
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public ObjectType getType() {
        return null;
    }
}
