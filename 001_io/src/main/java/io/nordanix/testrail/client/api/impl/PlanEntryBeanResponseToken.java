/*
 * Gson type token for reading a PlanEntryBean out of a response.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.PlanEntryBean;

final class PlanEntryBeanResponseToken extends TypeToken<PlanEntryBean> {
}
