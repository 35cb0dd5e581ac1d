// Stand-in for the Eclipse-based test IDE's platform API: a plug-in's settings in one project, kept in the
// properties file <project directory>/settings/<plug-in id>.properties (see PreferenceManager).
package com.katalon.platform.api.preference;

import com.katalon.platform.api.exception.ResourceException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class PluginPreference implements Preference {

    private final Path file;
    private final Properties values = new Properties();

    /** Reads the file if it exists. */
    public PluginPreference(Path file) {
        this.file = file;
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    @Override
    public void setString(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
    }

    @Override
    public void save() throws ResourceException {
        try {
            Files.createDirectories(file.getParent());
            try (OutputStream out = Files.newOutputStream(file)) {
                values.store(out, null);
            }
        } catch (IOException e) {
            throw new ResourceException("Cannot write " + file, e);
        }
    }
}
