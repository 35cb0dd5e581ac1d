package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.RunBean;

/**
 * Gson type token for a RunBean object.
 */
final class RunBeanTypeToken
    extends TypeToken<RunBean>
{}
