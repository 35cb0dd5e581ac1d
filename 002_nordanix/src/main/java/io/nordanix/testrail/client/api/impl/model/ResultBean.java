/*
 * Carries one TestRail result: the case it belongs to, its status, comment, elapsed time and
 * assignee are the JSON fields. Step results and custom fields are transient, so Gson skips them
 * and they hold data only once set. A result can be built empty and filled through setters, or
 * copied from any other Result through the second constructor.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.api.impl.cloner.ResultCloner;
import io.nordanix.testrail.client.api.impl.cloner.StepCloner;
import io.nordanix.testrail.client.model.Result;
import io.nordanix.testrail.client.model.Status;
import io.nordanix.testrail.client.model.StepWithResult;

import java.util.List;
import java.util.Map;

/**
 * A result as TestRail takes and sends it; ResultAdapter maps it to JSON.
 */
public class ResultBean extends BaseEntity implements Result {
    /**
     * The case this result is recorded against, from "case_id".
     */
    @SerializedName("case_id")
    private int caseId;

    /**
     * The JSON key is "status_id", but the field is a Status, so reading and writing it depend on
     * how Status maps to that value.
     */
    @SerializedName("status_id")
    private Status status;

    @SerializedName("comment")
    private String comment;

    @SerializedName("elapsed")
    private String elapsed;

    /**
     * From "assignedto_id"; 0 when the key is absent.
     */
    @SerializedName("assignedto_id")
    private int assignedToId;

    /**
     * Transient; only setStepsResults fills it, and the getter returns null until then.
     */
    private transient List<? extends StepWithResult> stepsResults;

    private transient Map<String, String> customFields;

    /**
     * Empty form for Gson and for callers that fill a result field by field.
     */
    public ResultBean() {
    }

    /**
     * Hands the given result and this new bean to ResultCloner.copy, which fills this bean from
     * it; StepCloner is passed along for the step results.
     */
    public ResultBean(Result result) {
        new ResultCloner(new StepCloner<>()).copy(result, this);
    }

    @Override
    public int getCaseId() {
        return caseId;
    }

    @Override
    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public String getElapsed() {
        return elapsed;
    }

    @Override
    public void setElapsed(String elapsed) {
        this.elapsed = elapsed;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public int getAssignedToId() {
        return assignedToId;
    }

    @Override
    public void setAssignedToId(int assignedToId) {
        this.assignedToId = assignedToId;
    }

    @Override
    public List<? extends StepWithResult> getStepsResults() {
        return stepsResults;
    }

    @Override
    public void setStepsResults(List<? extends StepWithResult> stepsResults) {
        this.stepsResults = stepsResults;
    }

    @Override
    public Map<String, String> getCustomFields() {
        return customFields;
    }

    @Override
    public void setCustomFields(Map<String, String> customFields) {
        this.customFields = customFields;
    }
}
