/*
 * Holds one case template. Unlike the other beans here it does not extend BaseEntity and declares
 * its own id, and it has no setters, so Gson fills its fields by reflection.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.model.Template;

public class TemplateBean implements Template {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * From "is_default"; false when the key is absent.
     */
    @SerializedName("is_default")
    private boolean isDefault;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isDefault() {
        return isDefault;
    }
}
