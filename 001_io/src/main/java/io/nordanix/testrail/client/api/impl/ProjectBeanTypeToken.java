package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.ProjectBean;

final class ProjectBeanTypeToken extends TypeToken<ProjectBean> {
  // type reification for gson
}
