package io;

/** Body of a licence-server request. */
public class ResultRequest {
}
