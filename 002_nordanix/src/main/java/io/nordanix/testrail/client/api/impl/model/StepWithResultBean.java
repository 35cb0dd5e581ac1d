/*
 * Adds one step's outcome to StepBean: "actual" and "status_id" are read and written by Gson,
 * while the comment and attachments are transient and hold data only once set. Neither list nor
 * text is created here, so each getter returns null until its setter runs.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.model.Attachment;
import io.nordanix.testrail.client.model.Status;
import io.nordanix.testrail.client.model.StepWithResult;

import java.util.List;

public class StepWithResultBean extends StepBean implements StepWithResult {
    @SerializedName("actual")
    private String actual;

    /**
     * The field is a Status, so how it maps to the JSON value depends on Status.
     */
    @SerializedName("status_id")
    private Status status;

    private transient String comment;

    /**
     * Transient; only setAttachments fills it.
     */
    private transient List<? extends Attachment> attachments;

    /**
     * Package-private, so only code in this package builds one directly; Gson uses it through
     * reflection.
     */
    StepWithResultBean() {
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
    public String getActual() {
        return actual;
    }

    @Override
    public void setActual(String actual) {
        this.actual = actual;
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
    public List<? extends Attachment> getAttachments() {
        return attachments;
    }

    @Override
    public void setAttachments(List<? extends Attachment> attachments) {
        this.attachments = attachments;
    }
}
