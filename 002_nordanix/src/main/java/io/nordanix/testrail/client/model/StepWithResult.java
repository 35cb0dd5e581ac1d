/*
 * Step extended with the outcome of running it: a status, the actual behaviour observed, a comment
 * and attachments.
 */
package io.nordanix.testrail.client.model;

import java.util.List;

public interface StepWithResult extends Step {
    Status getStatus();

    void setStatus(Status status);

    String getActual();

    void setActual(String actual);

    String getComment();

    void setComment(String comment);

    List<? extends Attachment> getAttachments();

    void setAttachments(List<? extends Attachment> attachments);
}
