/*
 * Forwards every project added to the workspace to ProjectSyncService's shared instance, which
 * handles it; this class adds no logic of its own.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.support.WorkspaceListenerAdapter;
import com.eviware.soapui.plugins.ListenerConfiguration;

@ListenerConfiguration
public class ProjectAddedListener extends WorkspaceListenerAdapter {

    @Override
    public void projectAdded(Project project) {
        ProjectSyncService.THE_INSTANCE.handleProjectAdded(project);
    }
}
