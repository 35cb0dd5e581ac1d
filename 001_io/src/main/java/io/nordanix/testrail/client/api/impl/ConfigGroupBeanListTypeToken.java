package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.ConfigGroupBean;

import java.util.List;

/**
 * Gson type token for a list of ConfigGroupBean objects.
 */
final class ConfigGroupBeanListTypeToken
    extends TypeToken<List<ConfigGroupBean>>
{}
