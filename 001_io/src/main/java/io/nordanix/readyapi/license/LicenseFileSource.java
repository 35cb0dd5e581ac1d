/*
 * Supplies the license file that LicenseChecker checks; failures surface as checked exceptions.
 */
package io.nordanix.readyapi.license;

import io.nordanix.license.LicenseException;

import java.io.IOException;

public interface LicenseFileSource
{
    public LicenseFile loadLicenseFile() throws IOException, LicenseException;
}
