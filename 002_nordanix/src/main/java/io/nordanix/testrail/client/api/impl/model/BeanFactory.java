/*
 * Contract for building a bean of type T from a source object.
 */
package io.nordanix.testrail.client.api.impl.model;

import io.nordanix.testrail.client.model.Identifiable;

public interface BeanFactory<T extends Identifiable> {

    T create(T sourceObject);

}
