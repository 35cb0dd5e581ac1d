package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.SuiteBean;

import java.util.List;

/**
 * Gson type token for a list of SuiteBean objects.
 */
final class SuiteBeanListTypeToken
    extends TypeToken<List<SuiteBean>>
{
}
