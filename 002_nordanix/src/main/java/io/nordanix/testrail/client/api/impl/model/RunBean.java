/*
 * Holds one TestRail run. Gson reads and writes its name, suite, description, milestone,
 * include_all flag, case and configuration id lists, completion flag and url from the keys named
 * on each field. Neither id list is created here, so each is null until the JSON or a setter
 * supplies it. The url has only a getter, so it is read from the JSON and never set in code.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.model.Run;

import java.util.List;

public class RunBean extends BaseEntity implements Run {
    @SerializedName("name")
    private String name;

    /**
     * From "suite_id"; 0 when the key is absent.
     */
    @SerializedName("suite_id")
    private int suiteId;

    @SerializedName("description")
    private String description;

    @SerializedName("milestone_id")
    private int milestoneId;

    /**
     * From "include_all"; false when the key is absent.
     */
    @SerializedName("include_all")
    private boolean includeAll;

    /**
     * Null unless the JSON had "case_ids" or setCaseIds ran, so callers must check before
     * iterating.
     */
    @SerializedName("case_ids")
    private List<Integer> caseIds;

    /**
     * Like caseIds, this stays null until the JSON or setConfigIds supplies it.
     */
    @SerializedName("config_ids")
    private List<Integer> configIds;

    @SerializedName("is_completed")
    private boolean completed;

    /**
     * Filled only from the JSON; there is no setter.
     */
    @SerializedName("url")
    private String url;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getSuiteId() {
        return suiteId;
    }

    @Override
    public void setSuiteId(int suiteId) {
        this.suiteId = suiteId;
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
    public int getMilestoneId() {
        return milestoneId;
    }

    @Override
    public void setMilestoneId(int milestoneId) {
        this.milestoneId = milestoneId;
    }

    @Override
    public List<Integer> getCaseIds() {
        return caseIds;
    }

    @Override
    public void setCaseIds(List<Integer> caseIds) {
        this.caseIds = caseIds;
    }

    @Override
    public List<Integer> getConfigIds() {
        return configIds;
    }

    @Override
    public void setConfigIds(List<Integer> configIds) {
        this.configIds = configIds;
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
    public String getUrl() {
        return url;
    }
}
