/*
 * Keeps a configuration group's id, name, project id and configurations as a bean that Gson and
 * Java serialization can store. setConfigs never keeps the list it is given. It builds a fresh
 * list of KsConfig copies, so later changes to the source list or to its items don't reach this
 * group.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.annotations.Expose;

import io.nordanix.testrail.client.model.Config;
import io.nordanix.testrail.client.model.ConfigGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A TestRail configuration group as the settings keep it, with its configurations.
 */
public class KsConfigGroup implements ConfigGroup<KsConfig>, Serializable {

    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private int projectId;
    @Expose
    private List<KsConfig> configs = new ArrayList<>();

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
    public int getProjectId() {
        return projectId;
    }

    @Override
    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    @Override
    public List<KsConfig> getConfigs() {
        return configs;
    }

    /** Takes copies: the configurations may be the client's (BeanUtils copies a group's list as it is). */
    @Override
    public void setConfigs(List<KsConfig> configs) {
        this.configs = new ArrayList<>();
        // A null list becomes an empty one.
        for (Object each : configs == null ? new ArrayList<>() : configs) {
            // Elements are read through the Config interface, so any implementation is accepted,
            // whatever the list's declared type.
            Config config = (Config) each;
            KsConfig copy = new KsConfig();
            copy.setId(config.getId());
            copy.setName(config.getName());
            copy.setGroupId(config.getGroupId());
            this.configs.add(copy);
        }
    }
}
