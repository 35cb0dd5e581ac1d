package io.nordanix.license;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

/** Loads a licence from its text, a registration name or a file. */
public interface LicenseProvider extends LicenseReader {

    Optional<License> loadFromString(String licenseOrRegString) throws IOException;

    Optional<License> loadFromFile(File file) throws IOException;

    @Override
    default Optional<License> read(File file) throws IOException {
        return loadFromFile(file);
    }
}
