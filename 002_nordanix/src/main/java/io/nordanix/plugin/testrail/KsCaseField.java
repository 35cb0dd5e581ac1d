/*
 * Holds a copy of a client CaseField in a form that Gson can write, using only @Expose fields, and
 * that Java serialization can carry. from builds the copy: it turns the numeric type id into a
 * FieldType and reduces each client config to a global flag and its project ids. The other members
 * are plain accessors, and KsCaseFieldConfig is the nested per-config record.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.annotations.Expose;

import io.nordanix.testrail.client.FieldType;
import io.nordanix.testrail.client.api.impl.model.CaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A TestRail case or result field as the settings keep it.
 */
public class KsCaseField implements Serializable {

    @Expose
    private String systemName;
    @Expose
    private String label;
    @Expose
    private FieldType type;
    @Expose
    private boolean active;
    @Expose
    private boolean includeAll;
    /**
     * Starts empty, so configs is null only if setConfigs is given null.
     */
    @Expose
    private List<KsCaseFieldConfig> configs = new ArrayList<>();

    static KsCaseField from(CaseField field) {
        KsCaseField copy = new KsCaseField();
        copy.setSystemName(field.getSystemName());
        copy.setLabel(field.getLabel());
        copy.setType(FieldType.fromId(field.getTypeId()));
        copy.setActive(field.isActive());
        copy.setIncludeAll(field.isIncludeAll());
        List<KsCaseFieldConfig> configs = new ArrayList<>();
        // A null config list from the client yields an empty list, not null.
        if (field.getConfigs() != null) {
            field.getConfigs().forEach(config -> {
                KsCaseFieldConfig configCopy = new KsCaseFieldConfig();
                // A config without a context counts as not global.
                configCopy.setGlobal(config.getContext() != null && config.getContext().isGlobal());
                // Without a context or project ids, the copy keeps its own empty list, so copies
                // made here never return null from getProjectIds.
                if (config.getContext() != null && config.getContext().getProjectIds() != null) {
                    // Whatever list the context returns is stored as it is, not copied.
                    configCopy.setProjectIds(config.getContext().getProjectIds());
                }
                configs.add(configCopy);
            });
        }
        copy.setConfigs(configs);
        return copy;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public FieldType getType() {
        return type;
    }

    public void setType(FieldType type) {
        this.type = type;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isIncludeAll() {
        return includeAll;
    }

    public void setIncludeAll(boolean includeAll) {
        this.includeAll = includeAll;
    }

    public List<KsCaseFieldConfig> getConfigs() {
        return configs;
    }

    public void setConfigs(List<KsCaseFieldConfig> configs) {
        this.configs = configs;
    }

    /**
     * Where the field applies: everywhere, or in the listed projects.
     */
    public static class KsCaseFieldConfig implements Serializable {

        @Expose
        private boolean global;
        @Expose
        private List<Integer> projectIds = new ArrayList<>();

        public boolean isGlobal() {
            return global;
        }

        public void setGlobal(boolean global) {
            this.global = global;
        }

        public List<Integer> getProjectIds() {
            return projectIds;
        }

        public void setProjectIds(List<Integer> projectIds) {
            this.projectIds = projectIds;
        }
    }
}
