/*
 * Holds one TestRail suite. Gson reads and writes its name, description, project, master, baseline
 * and completion flags, completion date and url from the keys named on each field. The remaining
 * fields are transient: section and mapped case lists that getSections and getMappedCases create
 * and keep, plus run id, run name, plan name, milestone path and configuration ids, which carry
 * state in memory alongside the suite and are never part of its JSON. Those scalar fields start at
 * 0 or null until their setters run.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Step;
import io.nordanix.testrail.client.model.Suite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SuiteBean extends BaseEntity implements Suite {
    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("project_id")
    private int projectId;

    /**
     * From "is_master"; false when the key is absent.
     */
    @SerializedName("is_master")
    private boolean master;

    /**
     * From "is_baseline"; false when the key is absent.
     */
    @SerializedName("is_baseline")
    private boolean baseline;

    @SerializedName("is_completed")
    private boolean completed;

    /**
     * Gson converts the JSON value to a Date, so the Gson instance in use must parse it.
     */
    @SerializedName("completed_on")
    private Date completedOn;

    @SerializedName("url")
    private String url;

    /**
     * Sections held only in memory; created on the first getSections call.
     */
    private transient List<Section> sections;

    /**
     * Cases held only in memory; created on the first getMappedCases call.
     */
    private transient List<Case<? extends Step>> mappedCases;

    /**
     * Transient; 0 until setRunId runs.
     */
    private transient int runId;

    /**
     * Transient; null until setRunName runs.
     */
    private transient String runName;

    private transient String planName;

    /**
     * Transient; null until setMilestonePath runs.
     */
    private transient String milestonePath;

    /**
     * Transient and never created here, so getConfigIds returns null until setConfigIds runs.
     */
    private transient List<Integer> configIds;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Date getCompletedOn() {
        return completedOn;
    }

    @Override
    public void setCompletedOn(Date completedOn) {
        this.completedOn = completedOn;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean isBaseline() {
        return baseline;
    }

    @Override
    public void setBaseline(boolean baseline) {
        this.baseline = baseline;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public boolean isMaster() {
        return master;
    }

    @Override
    public void setMaster(boolean master) {
        this.master = master;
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
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public List<Section> getSections() {
        // Created once and stored, so sections added through the returned list stay with the
        // suite.
        if (sections == null) {
            sections = new ArrayList<>();
        }
        return sections;
    }

    @Override
    public int getRunId() {
        return runId;
    }

    @Override
    public void setRunId(int runId) {
        this.runId = runId;
    }

    @Override
    public String getRunName() {
        return runName;
    }

    @Override
    public void setRunName(String runName) {
        this.runName = runName;
    }

    @Override
    public String getPlanName() {
        return planName;
    }

    @Override
    public void setPlanName(String planName) {
        this.planName = planName;
    }

    @Override
    public String getMilestonePath() {
        return milestonePath;
    }

    @Override
    public void setMilestonePath(String milestonePath) {
        this.milestonePath = milestonePath;
    }

    @Override
    public List<Case<? extends Step>> getMappedCases() {
        // Same lazy creation as getSections; cases added through the returned list stay with the
        // suite.
        if (mappedCases == null) {
            mappedCases = new ArrayList<>();
        }
        return mappedCases;
    }

    @Override
    public List<Integer> getConfigIds() {
        return configIds;
    }

    @Override
    public void setConfigIds(List<Integer> configIds) {
        this.configIds = configIds;
    }
}
