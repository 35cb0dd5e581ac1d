/*
 * Gson type token for a list of ProjectBean; the subclass keeps the element type, which erasure
 * would otherwise drop.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.ProjectBean;

import java.util.List;

final class ProjectBeanListTypeToken extends TypeToken<List<ProjectBean>> {
  // type safety for GSON
}
