package io;

/** Answer of the licence server: result 1 is a refusal, with its message. */
public class StatusResponse {
    public int result;
    public String message;
}
