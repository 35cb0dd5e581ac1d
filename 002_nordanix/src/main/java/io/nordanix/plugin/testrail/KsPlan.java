/*
 * Keeps a test plan's id, name, project id and milestone id as a bean for the settings; it
 * implements the client's Plan interface so it can be used wherever a Plan is expected.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.annotations.Expose;

import io.nordanix.testrail.client.model.Plan;
import io.nordanix.testrail.client.model.PlanEntry;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A TestRail test plan as the settings keep it.
 */
public class KsPlan implements Plan, Serializable {

    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private int projectId;
    @Expose
    private int milestoneId;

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
    public int getMilestoneId() {
        return milestoneId;
    }

    @Override
    public void setMilestoneId(int milestoneId) {
        this.milestoneId = milestoneId;
    }

    @Override
    public List<? extends PlanEntry> getEntries() {
        // Entries aren't stored: every call returns the same empty immutable list, so callers
        // can't add to it.
        return Collections.emptyList();
    }
}
