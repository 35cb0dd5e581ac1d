/*
 * Makes a bean from any object of the same interface. A subclass supplies an empty instance, and
 * the cloner given at construction copies the source into it.
 */
package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.api.impl.cloner.Cloner;
import io.nordanix.testrail.client.api.impl.model.BeanFactory;
import io.nordanix.testrail.client.model.Identifiable;

/**
 * Creates a bean and copies the given object into it.
 */
public abstract class AbstractBeanFactory<T extends Identifiable> implements BeanFactory<T> {

    private final Cloner<T> cloner;

    protected AbstractBeanFactory(Cloner<T> cloner) {
        this.cloner = cloner;
    }

    protected abstract T createNewObject();

    @Override
    public T create(T sourceObject) {
        // A fresh object is created on every call, so the returned bean is never the source
        // itself.
        T bean = createNewObject();
        cloner.copy(sourceObject, bean);
        return bean;
    }
}
