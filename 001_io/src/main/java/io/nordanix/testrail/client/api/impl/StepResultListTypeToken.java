/*
 * Captures List<StepWithResultBean> for Gson, keeping the element type that List.class would
 * erase.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.StepWithResultBean;

import java.util.List;

class StepResultListTypeToken extends TypeToken<List<StepWithResultBean>> {
}
