/*
 * Named report template; inherits id, name and getType without a default type.
 */
package io.nordanix.testrail.client.model;

public interface ReportTemplate extends HasName {
}
