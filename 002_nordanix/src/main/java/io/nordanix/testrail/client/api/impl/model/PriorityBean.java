/*
 * Holds a TestRail priority as Gson reads it: the JSON field "name" fills the name, and the rest
 * of its state is inherited from the base entity.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.model.Priority;
import io.nordanix.testrail.client.model.ObjectType;

public class PriorityBean extends BaseEntity implements Priority {
    @SerializedName("name")
    private String name;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null instead of an ObjectType.
     */
    @Override
    public ObjectType getType() {
        return null;
    }
}
