/*
 * Captures AttachmentRequest as a Gson type for ADD_RESULT_ATTACHMENT.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

final class AttachmentRequestTypeToken extends TypeToken<AttachmentRequest> {
}
