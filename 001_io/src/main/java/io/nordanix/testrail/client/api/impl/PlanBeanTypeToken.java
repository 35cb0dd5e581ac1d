package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.PlanBean;

final class PlanBeanTypeToken extends TypeToken<PlanBean> {
}
