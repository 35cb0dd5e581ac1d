package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.PriorityBean;

import java.util.List;

/**
 * Gson type token for a list of PriorityBean objects.
 */
final class PriorityBeanListTypeToken
    extends TypeToken<List<PriorityBean>>
{}
