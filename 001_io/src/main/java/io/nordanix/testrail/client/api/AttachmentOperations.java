/*
 * Adds an attachment to a result from a stream and lists the attachments of a test.
 */
package io.nordanix.testrail.client.api;

import io.nordanix.testrail.client.api.impl.model.AttachmentBean;
import io.nordanix.testrail.client.model.Result;
import io.nordanix.testrail.client.model.Test;

import java.io.InputStream;
import java.util.List;

public interface AttachmentOperations {

    String addResultAttachment(Result result, String fileName, InputStream data);

    List<AttachmentBean> getTestAttachments(Test test);
}
