/*
 * Holds a report template's name, which Gson reads from the JSON "name" key, alongside whatever
 * state BaseEntity carries.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.model.ReportTemplate;
import io.nordanix.testrail.client.model.ObjectType;

public class ReportTemplateBean extends BaseEntity implements ReportTemplate {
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

    @Override
    public ObjectType getType() {
        return null;
    }
}
