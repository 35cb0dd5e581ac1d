package io.nordanix.testrail.client.api.impl.cloner;

/**
 * The interface that helps to copy data from one instance to another.
 *
 * @param <T> the type of data (model object) to copy.
 */
public interface Cloner<T> {

    /**
     * Copies data from the {@code sourceObject} to {@code targetObject}.
     *
     * @param sourceObject data to copy.
     * @param targetObject the object to contain copied values.
     */
    void copy(T sourceObject, T targetObject);
}
