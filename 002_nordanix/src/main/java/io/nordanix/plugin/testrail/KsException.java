/*
 * Checked exception that carries only a message and no cause.
 */
package io.nordanix.plugin.testrail;

public class KsException extends Exception {
	public KsException(String message) {
        super(message);
    }

}
