/*
 * Gson type token that carries the PlanEntryBean type at runtime for Gson.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.PlanEntryBean;

final class PlanEntryBeanTypeToken extends TypeToken<PlanEntryBean> {
}
