package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

/**
 * What a request tells the response handler: the type to read, and whether the list comes wrapped in an object.
 */
interface RequestSpec {

    TypeToken<?> getTypeToken();

    boolean isStreaming();
}
