/*
 * Holds one TestRail configuration as Gson reads it: its name, plus groupId from "group_id", the
 * group it belongs to.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.model.Config;

public class ConfigBean extends BaseEntity implements Config {
    @SerializedName("name")
    private String name;

    /**
     * An absent "group_id" key leaves 0, since an int field cannot hold null.
     */
    @SerializedName("group_id")
    private int groupId;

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
