/*
 * Test case extended with the outcome of running it: status, elapsed time, assignee, comment and
 * attachments. Attachments can be set as a whole list or added one at a time. The type bound keeps
 * its steps as StepWithResult.
 */
package io.nordanix.testrail.client.model;

import java.util.List;

public interface CaseWithResult<T extends StepWithResult> extends Case<T> {
    Status getStatus();

    void setStatus(Status status);

    String getElapsed();

    void setElapsed(String elapsed);

    User getAssignedTo();

    void setAssignedTo(User assignedTo);

    String getComment();

    void setComment(String comment);

    List<Attachment> getAttachments();

    void setAttachments(List<Attachment> attachments);

    void addAttachment(Attachment attachment);
}
