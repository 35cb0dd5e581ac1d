package io.nordanix.license;

/** No licence could be found. */
public class LicenseException extends Exception {

    public LicenseException(String message) {
        super(message);
    }
}
