package io;

/** Answer of a licence-server request. */
public class Response {
}
