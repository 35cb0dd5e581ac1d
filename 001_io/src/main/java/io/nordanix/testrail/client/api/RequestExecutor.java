/*
 * Declares how API calls reach the server: typed GET and POST calls keyed by endpoint descriptors,
 * plus an attachment upload that returns a String; being AutoCloseable, implementations fit
 * try-with-resources.
 */
package io.nordanix.testrail.client.api;

import io.nordanix.testrail.client.api.impl.AttachmentRequest;
import io.nordanix.testrail.client.api.impl.ApiEndpoints;
import io.nordanix.testrail.client.api.impl.ApiActions;

import java.io.InputStream;

public interface RequestExecutor extends AutoCloseable {

    <T, P> T get(ApiEndpoints<T, P> ep, P params);

    <T, P, R> T post(ApiActions<T, P, R> ep, R requestBody, P params);

    String uploadAttachment(ApiActions<AttachmentRequest, Integer, Void> attachEndpoint, int resultId, String filename, InputStream stream);
}
