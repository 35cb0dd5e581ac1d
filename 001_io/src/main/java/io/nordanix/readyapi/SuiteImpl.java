package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.TestSuite;

import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Step;
import io.nordanix.testrail.client.model.Suite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A TestRail suite of the export, holding the sections of the tool's suites that go to it. Its run name, plan
 * name and milestone path are those of the first such suite (its own properties, else the project's).
 */
public class SuiteImpl implements Suite {

    private final List<Section> sections = new ArrayList<>();
    private List<Integer> configIds = new ArrayList<>();
    private int id;
    private String name;
    private String description;
    private boolean baseline;
    private boolean completed;
    private Date completedOn;
    private boolean master;
    private int projectId;
    private String url;
    private int runId;
    private String runName;
    private String planName;
    private String milestonePath;

    public SuiteImpl(String name, TestSuite testSuite) {
        this.name = name;
        this.runName = setting(ProjectProperty.TR_RUN_NAME, testSuite);
        this.planName = setting(ProjectProperty.TR_PLAN_NAME, testSuite);
        this.milestonePath = setting(ProjectProperty.TR_MILESTONE_PATH, testSuite);
    }

    private static String setting(ProjectProperty property, TestSuite testSuite) {
        return ProjectSettings.resolvePropertyValue(property.getPropertyName(), DefaultNameResolver.THE_INSTANCE,
                testSuite, testSuite.getProject());
    }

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

    @Override
    public List<Section> getSections() {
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

    /** None: the suite's cases are those of its sections. */
    @Override
    public List<Case<? extends Step>> getMappedCases() {
        return null;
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
