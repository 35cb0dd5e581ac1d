/*
 * Holds an attachment ID that Gson maps to and from the JSON field attachment_id; only this
 * package can construct it.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.annotations.SerializedName;

public class AttachmentRequest {

	AttachmentRequest() {
	}

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	@SerializedName("attachment_id")
	private String attachmentId;

}
