// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.support;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.workspace.WorkspaceListener;

public class WorkspaceListenerAdapter implements WorkspaceListener {

    @Override
    public void projectAdded(Project project) {
    }
}
