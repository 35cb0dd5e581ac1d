package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.SuiteBean;

/**
 * Gson type token for a SuiteBean object.
 */
final class SuiteBeanTypeToken
    extends TypeToken<SuiteBean>
{}
