package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.ProjectBean;

final class ProjectBeanResponseToken extends TypeToken<ProjectBean> {
  // type safety for GSON
}
