package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.AttachmentBean;

import java.util.List;

/**
 * Gson type token for a list of AttachmentBean objects.
 */
final class AttachmentBeanListTypeToken
    extends TypeToken<List<AttachmentBean>>
{}
