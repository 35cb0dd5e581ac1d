package io.nordanix.commons.utils;

/** A value that can be changed by whoever holds this box. */
public class Mutable<T> {

    private T value;

    public Mutable(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
