package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.PlanBean;

/**
 * Gson type token for a PlanBean object.
 */
final class PlanBeanTypeToken
    extends TypeToken<PlanBean>
{
}
