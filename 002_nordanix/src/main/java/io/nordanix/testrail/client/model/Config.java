/*
 * Named configuration linked to a group by id; reports CONFIG unless getType is overridden.
 */
package io.nordanix.testrail.client.model;

public interface Config extends HasName {
    int getGroupId();

    void setGroupId(int groupId);

    @Override
    default ObjectType getType() {
        return ObjectType.CONFIG;
    }
}
