/*
 * Holds one process-wide boolean, defaulting to false, that any code may set.
 */
package io.nordanix.readyapi.license;

public class LicenseFlags {
    public static boolean flag;
}
