/*
 * Holds a TestRail case template's id, name and default flag for Gson and Java serialization, read
 * through the Template getters.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.annotations.Expose;

import io.nordanix.testrail.client.model.Template;

import java.io.Serializable;

/**
 * A TestRail case template as the settings keep it.
 */
public class KsTemplate implements Template, Serializable {

    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private boolean isDefault;

    /**
     * Leaves id 0, name null and isDefault false until the setters fill them.
     */
    public KsTemplate() {
    }

    /**
     * The name comes first and the id second, unlike the field order.
     */
    public KsTemplate(String name, int id, boolean isDefault) {
        this.name = name;
        this.id = id;
        this.isDefault = isDefault;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
