// Stand-in for the Eclipse-based test IDE's platform API: a folder or preference file that cannot be found, read or written.
package com.katalon.platform.api.exception;

public class ResourceException extends Exception {

    public ResourceException(String message) {
        super(message);
    }

    public ResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
