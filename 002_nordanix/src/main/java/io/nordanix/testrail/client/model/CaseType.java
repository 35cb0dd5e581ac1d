/*
 * Marker for case types; inherits id, name and getType without a default type.
 */
package io.nordanix.testrail.client.model;

public interface CaseType extends HasName {
}
