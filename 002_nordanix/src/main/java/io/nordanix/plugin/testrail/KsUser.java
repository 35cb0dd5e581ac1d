/*
 * Holds a TestRail user's id, name, email, active flag, role id and role text as plain fields,
 * read through the User getters and stored with the settings through Gson or Java serialization.
 * getType returns null, so code that looks at a model's object type finds none for a user.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.annotations.Expose;

import io.nordanix.testrail.client.model.ObjectType;
import io.nordanix.testrail.client.model.User;

import java.io.Serializable;

/**
 * A TestRail user of the project as the settings keep it (smart assign).
 */
public class KsUser implements User, Serializable {

    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private String email;
    /**
     * False until setActive is called, so a newly built user reads as inactive.
     */
    @Expose
    private boolean active;
    /**
     * Kept apart from role: setting one never changes the other.
     */
    @Expose
    private int roleId;
    @Expose
    private String role;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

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
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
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

    /** The TestRail model has no object type for users. */
    @Override
    public ObjectType getType() {
        return null;
    }
}
