/*
 * Receives the outcome of LicenseChecker.checkLicense: success, expiry, a license error, or any
 * other exception.
 */
package io.nordanix.readyapi.license;

import io.nordanix.license.License;
import io.nordanix.license.LicenseException;

public interface LicenseListener
{
    void onLicenseSucceed(License license );

    void onLicenseError( LicenseException e );

    void onLicenseExpired(License license );

    void onUnexpectedError( Exception e );
}
