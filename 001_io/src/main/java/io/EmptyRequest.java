package io;

/** A request without a body. */
public class EmptyRequest {
    public static int counter;
}
