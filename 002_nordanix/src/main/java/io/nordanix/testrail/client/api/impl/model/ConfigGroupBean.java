/*
 * Gson-mapped configuration group holding its name, owning project id and member configs, read
 * from the JSON keys named in the annotations.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.model.ConfigGroup;

import java.util.ArrayList;
import java.util.List;

public class ConfigGroupBean extends BaseEntity implements ConfigGroup<ConfigBean> {
    @SerializedName("name")
    private String name;

    @SerializedName("project_id")
    private int projectId;

    @SerializedName("configs")
    private List<ConfigBean> configs;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getProjectId() {
        return projectId;
    }

    @Override
    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    /**
     * Creates and stores an empty list on first call when none was set or parsed, so callers can
     * add configs to the returned list and later calls see them.
     */
    @Override
    public List<ConfigBean> getConfigs() {
        if (configs == null) {
            configs = new ArrayList<>();
        }
        return configs;
    }

    @Override
    public void setConfigs(List<ConfigBean> configs) {
        this.configs = configs;
    }
}
