/*
 * Function type that maps a case field and a key to a string value.
 */
package io.nordanix.readyapi;

import io.nordanix.testrail.client.CaseFieldDescriptor;

@FunctionalInterface
public interface ValueResolver {

	String resolve(CaseFieldDescriptor field, String key);
}
