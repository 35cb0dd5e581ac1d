/*
 * Named group of configurations within a project. The type parameter fixes which Config subtype
 * the list holds, and getType defaults to CONFIG_GROUP.
 */
package io.nordanix.testrail.client.model;

import java.util.List;

public interface ConfigGroup<T extends Config> extends HasName {
    int getProjectId();

    void setProjectId(int projectId);

    List<T> getConfigs();

    void setConfigs(List<T> configs);

    @Override
    default ObjectType getType() {
        return ObjectType.CONFIG_GROUP;
    }
}
