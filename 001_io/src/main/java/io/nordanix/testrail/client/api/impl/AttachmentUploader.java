/*
 * Uploads each attachment in a list to a given result by calling the wrapped client once per
 * attachment with that attachment's name and data.
 */
package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.api.AttachmentHandler;
import io.nordanix.testrail.client.api.AttachmentOperations;
import io.nordanix.testrail.client.model.Attachment;
import io.nordanix.testrail.client.model.Result;

import java.util.Collections;
import java.util.List;

/**
 * Uploads attachments to results through the given client.
 */
public class AttachmentUploader implements AttachmentHandler {

    /**
     * The client is supplied at construction, and every upload goes through it.
     */
    private final AttachmentOperations client;

    public AttachmentUploader(AttachmentOperations client) {
        this.client = client;
    }

    @Override
    public List<String> getAttachmentIds(List<? extends Attachment> testRailAttachments) throws Exception {
        return Collections.emptyList();
    }

    @Override
    public void uploadAttachments(List<? extends Attachment> attachments, Result result) throws Exception {
        // Uploads run in list order, and an unchecked exception from the client stops the loop, so
        // later attachments are not sent.
        attachments.forEach(attachment -> {
            client.addResultAttachment(result, attachment.getName(), attachment.getData());
        });
    }
}
