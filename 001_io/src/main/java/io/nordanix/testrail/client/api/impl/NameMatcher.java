/*
 * A single-method test that decides whether a named item matches.
 */
package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.model.HasName;

interface NameMatcher<T extends HasName> {
	public boolean matches(T test);
}
