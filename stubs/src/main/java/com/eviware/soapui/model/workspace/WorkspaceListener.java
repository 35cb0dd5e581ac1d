// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.workspace;

import com.eviware.soapui.model.project.Project;

public interface WorkspaceListener {

    void projectAdded(Project project);
}
