package io;

/** What kind of failure a licence-server call met. */
public enum ErrorType {
    WebAPIError
}
