package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.model.Identifiable;

public class IdentifiableCloner<T extends Identifiable> implements Cloner<T> {

    @Override
    public void copyFields(T source, T target) {
        target.setId(source.getId());
    }
}
