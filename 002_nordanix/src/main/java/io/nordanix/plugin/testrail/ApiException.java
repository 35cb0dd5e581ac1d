package io.nordanix.plugin.testrail;

/**
 * A failure while reading from the TestRail model (unchecked).
 */
public class ApiException extends RuntimeException {
}
