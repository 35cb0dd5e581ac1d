/*
 * Base cloner that copies only the identifier; subclasses run this first through super.copy and
 * then add their own fields.
 */
package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.model.Identifiable;

/**
 * Cloner for identifiable objects.
 */
public class IdentifiableCloner<T extends Identifiable> implements Cloner<T> {

    @Override
    public void copy(T sourceObject, T targetObject) {
        targetObject.setId(sourceObject.getId());
    }
}
