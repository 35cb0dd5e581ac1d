package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.PlanBean;

import java.util.List;

/**
 * Gson type token for a list of PlanBean objects.
 */
final class PlanBeanListTypeToken
    extends TypeToken<List<PlanBean>>
{
}
