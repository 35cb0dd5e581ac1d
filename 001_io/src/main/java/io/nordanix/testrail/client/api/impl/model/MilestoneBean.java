package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.model.Milestone;

import java.util.ArrayList;
import java.util.List;

public class MilestoneBean extends BaseEntity implements Milestone {

    @SerializedName("name")
    private String name;

    @SerializedName("project_id")
    private int projectId;

    @SerializedName("parent_id")
    private int parentId;

    @SerializedName("milestones")
    private List<MilestoneBean> milestones;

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

    @Override
    public List<MilestoneBean> getMilestones() {
        if (milestones == null){
            milestones = new ArrayList<>(0);
        }
        return milestones;
    }

    public void setMilestones(List<MilestoneBean> milestones) {
        this.milestones = milestones;
    }
}
