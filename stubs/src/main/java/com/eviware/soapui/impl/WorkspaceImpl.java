// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.workspace.WorkspaceListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The projects open in the tool. */
public class WorkspaceImpl {

    private final List<WsdlProject> projects = new ArrayList<>();

    /** Loads the project file (ProjectListeners: afterLoad), adds it and tells the WorkspaceListeners projectAdded. */
    public WsdlProject importProject(File file) throws IOException {
        WsdlProject project = WsdlProject.load(file);
        projects.add(project);
        SoapUI.getListenerRegistry().getListeners(WorkspaceListener.class).forEach(l -> l.projectAdded(project));
        return project;
    }

    public List<WsdlProject> getProjectList() {
        return Collections.unmodifiableList(projects);
    }
}
