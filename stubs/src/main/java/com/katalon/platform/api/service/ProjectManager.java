// Stand-in for the Eclipse-based test IDE's platform API: holds the current project (ApplicationManager.openProject).
package com.katalon.platform.api.service;

import com.katalon.platform.api.model.ProjectEntity;

public class ProjectManager {

    private volatile ProjectEntity currentProject;

    /** The open project, null before one is opened. */
    public ProjectEntity getCurrentProject() {
        return currentProject;
    }

    void setCurrentProject(ProjectEntity project) {
        this.currentProject = project;
    }
}
