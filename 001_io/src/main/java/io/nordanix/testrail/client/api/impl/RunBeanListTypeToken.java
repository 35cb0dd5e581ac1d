package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.RunBean;

import java.util.List;

/**
 * Gson type token for a list of RunBean objects.
 */
class RunBeanListTypeToken
    extends TypeToken<List<RunBean>>
{}
