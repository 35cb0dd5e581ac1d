package io.nordanix.license;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

/** Reads the licence a file holds; empty when the file holds none that verifies. */
public interface LicenseReader {

    Optional<License> read(File file) throws IOException;
}
