/*
 * Named priority level; inherits id, name and getType without a default type.
 */
package io.nordanix.testrail.client.model;

public interface Priority extends HasName {
}
