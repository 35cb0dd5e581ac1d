/*
 * Holds one test plan as Gson reads it: its name, project, milestone and entry list. getEntries
 * returns a list even when the JSON had no entries key, so callers can loop without a null check.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.model.Plan;

import java.util.ArrayList;
import java.util.List;

public class PlanBean extends BaseEntity implements Plan {
    @SerializedName("name")
    private String name;

    @SerializedName("project_id")
    private int projectId;

    @SerializedName("milestone_id")
    private int milestoneId;

    /**
     * Gson builds a PlanEntryBean for each element of the JSON array; without the key this stays
     * null until getEntries runs.
     */
    @SerializedName("entries")
    private List<PlanEntryBean> entries;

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
    public int getMilestoneId() {
        return milestoneId;
    }

    @Override
    public void setMilestoneId(int milestoneId) {
        this.milestoneId = milestoneId;
    }

    @Override
    public List<PlanEntryBean> getEntries() {
        // The empty list is created once and stored, so items added through it stay in the plan,
        // since there is no setter for entries.
        if (entries == null) {
            entries = new ArrayList<>();
        }
        return entries;
    }
}
