/*
 * Keeps a configuration's id, name and owning group id as a plain bean; each field is marked for
 * Gson and the class is Serializable, so the settings can store it.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.annotations.Expose;

import io.nordanix.testrail.client.model.Config;

import java.io.Serializable;

/**
 * A TestRail configuration (of a configuration group) as the settings keep it.
 */
public class KsConfig implements Config, Serializable {

    @Expose
    private int id;
    @Expose
    private String name;
    /**
     * Points back to the group's id; KsConfigGroup.setConfigs copies it from the source
     * configuration.
     */
    @Expose
    private int groupId;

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
    public int getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
