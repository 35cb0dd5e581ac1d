/*
 * Pairs a parsed License with the file it was read from, so the file can later be located and
 * renamed.
 */
package io.nordanix.readyapi.license;

import io.nordanix.license.License;

import java.io.File;

class LicenseFile
{
    private final License license;
    private final File file;

    LicenseFile(License license, File file )
    {
        super();
        this.license = license;
        this.file = file;
    }

    public License getLicense()
    {
        return license;
    }

    public File getFile()
    {
        return file;
    }
}
