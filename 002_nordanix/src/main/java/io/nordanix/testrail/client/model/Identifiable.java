/*
 * Base contract for entities with an int id and an ObjectType tag.
 */
package io.nordanix.testrail.client.model;

public interface Identifiable {
    int getId();

    void setId(int id);

    ObjectType getType();
}
