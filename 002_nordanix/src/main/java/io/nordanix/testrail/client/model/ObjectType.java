/*
 * Kinds of TestRail object; each model interface returns its own kind from getType.
 */
package io.nordanix.testrail.client.model;

public enum ObjectType {
    PROJECT,
    SUITE,
    SECTION,
    CASE,
    CONFIG,
    CONFIG_GROUP,
    MILESTONE,
    PLAN,
    RESULT,
    TEST,
    RUN
}
