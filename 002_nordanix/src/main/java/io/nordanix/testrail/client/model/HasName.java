/*
 * Adds a readable and writable name to an identifiable object.
 */
package io.nordanix.testrail.client.model;

public interface HasName extends Identifiable {
    String getName();

    void setName(String name);
}
