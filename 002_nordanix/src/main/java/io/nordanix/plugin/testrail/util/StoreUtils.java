/*
 * Finds the plug-in's preference store for whichever project the host application has open, keyed
 * by that project's id and the plug-in's id.
 */
package io.nordanix.plugin.testrail.util;

import com.katalon.platform.api.model.ProjectEntity;
import com.katalon.platform.api.preference.PluginPreference;
import com.katalon.platform.api.service.ApplicationManager;

import io.nordanix.plugin.testrail.TestRailDataManager;

public final class StoreUtils {

    private StoreUtils() {
    }

    /**
     * @return the plug-in's preferences in the current project, null when no project is open
     */
    public static PluginPreference getPreference() {
        ProjectEntity project = ApplicationManager.getInstance().getProjectManager().getCurrentProject();
        // With no open project there is no project id to look up by, so callers must handle null.
        if (project == null) {
            return null;
        }
        // Each project gets its own preferences, so the same plug-in id yields a different store
        // per project.
        return ApplicationManager.getInstance().getPreferenceManager()
                .getPluginPreference(project.getId(), TestRailDataManager.getPluginId());
    }
}
