package io;

/** Answer of the licence server that carries a signed licence text. */
public class ApiResponse extends StatusResponse {
    public String RawResponse;
}
