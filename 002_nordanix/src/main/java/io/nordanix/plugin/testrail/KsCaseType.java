package io.nordanix.plugin.testrail;

import com.google.gson.annotations.Expose;

import io.nordanix.testrail.client.model.CaseType;
import io.nordanix.testrail.client.model.ObjectType;

import java.io.Serializable;

/**
 * A TestRail case type as the settings keep it.
 */
public class KsCaseType implements CaseType, Serializable {

    @Expose
    private int id;
    @Expose
    private String name;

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

    /** The TestRail model has no object type for it. */
    @Override
    public ObjectType getType() {
        return null;
    }
}
