package io;

/**
 * Holds a single static int shared by all code that uses it; it starts at zero.
 */
public class CallCounter {
    public static int counter;
}
