package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.ProjectBean;

/**
 * Gson type token for a ProjectBean object.
 */
final class ProjectBeanTypeToken
    extends TypeToken<ProjectBean>
{
}
