/*
 * Step with a run outcome added: the status is set in the constructor, while the actual text, the
 * comment and the attachments are filled in afterwards through setters.
 */
package io.nordanix.readyapi;

import io.nordanix.testrail.client.model.Attachment;
import io.nordanix.testrail.client.model.Status;
import io.nordanix.testrail.client.model.StepWithResult;

import java.util.ArrayList;
import java.util.List;

public class StepWithResultImpl extends StepData implements StepWithResult {
// ------------------------------ FIELDS ------------------------------

    private Status status;
    private String actual;
    private String comment;
    /**
     * Starts as an empty list, so getAttachments returns null only after setAttachments has been
     * given null.
     */
    private List<Attachment> attachments = new ArrayList<>();

// --------------------------- CONSTRUCTORS ---------------------------

    public StepWithResultImpl(String content, String expected, Status status) {
        super(content, expected);
        // Actual text and comment stay null until their setters are called.
        this.status = status;
    }

// ------------------------ INTERFACE METHODS ------------------------

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public void setComment(String comment) {
        this.comment = comment;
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
    public List<? extends Attachment> getAttachments() {
        return attachments;
    }

    @Override
    public void setAttachments(List<? extends Attachment> attachments) {
        // Keeps the given list itself after a cast, so later changes the caller makes to it show
        // through getAttachments.
        this.attachments = (List<Attachment>) attachments;
    }
}
