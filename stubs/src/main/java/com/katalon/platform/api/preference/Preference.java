// Stand-in for the Eclipse-based test IDE's platform API: a store of string settings.
package com.katalon.platform.api.preference;

import com.katalon.platform.api.exception.ResourceException;

public interface Preference {

    String getString(String key, String defaultValue);

    /** Sets the key's value; a null value removes the key. */
    void setString(String key, String value);

    /** Writes the settings to disk. */
    void save() throws ResourceException;
}
