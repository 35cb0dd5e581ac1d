/*
 * Holds a TestRail suite's stored fields plus the run, plan, milestone and configuration choices
 * of an export, read and written through the Suite getters and setters. SuiteExporter uses one as
 * a prototype: when the project has no suite of its name, it sets the project id on it, sends it
 * to updateSuite and then uses it as the suite the cases go to. Sections and mapped cases are
 * never held here.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.annotations.Expose;

import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Step;
import io.nordanix.testrail.client.model.Suite;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A TestRail suite as the settings keep it (a root of the suite/section tree), or the suite an export goes to.
 */
public class KsSuite implements Suite, Serializable {

    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    private int projectId;
    @Expose
    private String url;
    @Expose
    private boolean master;
    @Expose
    private boolean baseline;
    @Expose
    private boolean completed;
    @Expose
    private Date completedOn;
    private int runId;
    private String runName;
    private String planName;
    private String milestonePath;
    /**
     * Starts as an empty mutable list, so getConfigIds returns non-null until setConfigIds is
     * given null.
     */
    private List<Integer> configIds = new ArrayList<>();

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

    /**
     * Returns an empty immutable list on every call; the suite's sections are found through the
     * section API, as SuiteExporter.section does.
     */
    @Override
    public List<Section> getSections() {
        return Collections.emptyList();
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

    /**
     * Empty and immutable as well; no mapped cases are kept on the suite.
     */
    @Override
    public List<Case<? extends Step>> getMappedCases() {
        return Collections.emptyList();
    }

    @Override
    public List<Integer> getConfigIds() {
        return configIds;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through
     * getConfigIds and the other way round.
     */
    @Override
    public void setConfigIds(List<Integer> configIds) {
        this.configIds = configIds;
    }
}
