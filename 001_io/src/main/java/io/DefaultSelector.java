package io;

/** Collects why a licence-server call failed. */
public class DefaultSelector {
    public ErrorType errorType;
    public String message;
}
