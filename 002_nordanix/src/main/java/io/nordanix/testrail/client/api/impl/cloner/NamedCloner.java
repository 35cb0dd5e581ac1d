/*
 * Adds the name to the identifier copy, running IdentifiableCloner's copy first through
 * super.copy.
 */
package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.model.HasName;

public class NamedCloner<T extends HasName> extends IdentifiableCloner<T> {

    @Override
    public void copy(T sourceObject, T targetObject) {
        super.copy(sourceObject, targetObject);
        targetObject.setName(sourceObject.getName());
    }
}
