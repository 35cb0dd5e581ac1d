/*
 * Keeps a milestone's id, name, project id and parent id for the settings, with its sub-milestones
 * held alongside. Only the four scalar fields are marked @Expose, so a Gson that excludes
 * unexposed fields leaves the sub-milestones out.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.annotations.Expose;

import io.nordanix.testrail.client.model.Milestone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A TestRail milestone as the settings keep it, with its sub-milestones.
 */
public class KsMilestone implements Milestone, Serializable {

    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private int projectId;
    @Expose
    private int parentId;
    private List<? extends Milestone> milestones = new ArrayList<>();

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

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    @Override
    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /** Never null. */
    @Override
    public List<? extends Milestone> getMilestones() {
        return milestones;
    }

    public void setMilestones(List<? extends Milestone> milestones) {
        // Null becomes a new empty list, which keeps getMilestones from returning null.
        this.milestones = milestones == null ? new ArrayList<>() : milestones;
    }
}
