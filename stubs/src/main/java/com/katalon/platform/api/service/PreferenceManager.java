// Stand-in for the Eclipse-based test IDE's platform API: plug-in settings per project and plug-in id, each kept in
// <project directory>/settings/<plug-in id>.properties. The same store is handed out for the same file, so a value
// set in one place is seen everywhere and written by save().
package com.katalon.platform.api.service;

import com.katalon.platform.api.preference.PluginPreference;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PreferenceManager {

    private final Map<Path, PluginPreference> preferences = new ConcurrentHashMap<>();

    /** The project id is the project directory (ProjectEntity.getId()). */
    public PluginPreference getPluginPreference(String projectId, String pluginId) {
        Path file = Paths.get(projectId, "settings", pluginId + ".properties").toAbsolutePath().normalize();
        return preferences.computeIfAbsent(file, PluginPreference::new);
    }
}
