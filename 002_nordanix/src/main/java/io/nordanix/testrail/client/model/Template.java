/*
 * Read-only view of a TestRail case template: its id, its name and whether it is the default.
 */
package io.nordanix.testrail.client.model;

public interface Template {
    int getId();

    String getName();

    boolean isDefault();
}
