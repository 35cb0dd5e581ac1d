/*
 * Turns attachments into TestRail ids, or uploads them onto a result. Either operation may throw.
 */
package io.nordanix.testrail.client.api;

import io.nordanix.testrail.client.model.Attachment;
import io.nordanix.testrail.client.model.Result;

import java.util.List;

public interface AttachmentHandler {

    List<String> getAttachmentIds(List<? extends Attachment> attachments) throws Exception;

    void uploadAttachments(List<? extends Attachment> attachments, Result result) throws Exception;
}
