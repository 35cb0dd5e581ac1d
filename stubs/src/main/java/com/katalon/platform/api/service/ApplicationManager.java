// Stand-in for the Eclipse-based test IDE's platform API: the entry to the host's managers.
//
// A host start (or a test) opens a project directory as the current project with
//     ApplicationManager.getInstance().openProject(Paths.get("my-project"));
// The project's id is that directory's absolute path. Its folders are its sub-directories (a root folder such as
// "Test Cases" is a directory directly inside it; see FolderEntity for folder ids), and a plug-in's settings are kept
// in <project directory>/settings/<plug-in id>.properties. UI services are put in with
//     ApplicationManager.getInstance().getUIServiceManager().register(DialogActionService.class, service);
package com.katalon.platform.api.service;

import com.katalon.platform.api.model.ProjectEntity;

import java.nio.file.Path;

public class ApplicationManager {

    private static final ApplicationManager INSTANCE = new ApplicationManager();

    private final ProjectManager projectManager = new ProjectManager();
    private final PreferenceManager preferenceManager = new PreferenceManager();
    private final ControllerManager controllerManager = new ControllerManager();
    private final UIServiceManager uiServiceManager = new UIServiceManager();

    public static ApplicationManager getInstance() {
        return INSTANCE;
    }

    /** Makes the project in this directory the current project and returns it. */
    public ProjectEntity openProject(Path directory) {
        ProjectEntity project = new ProjectEntity(directory.toAbsolutePath().normalize().toString());
        projectManager.setCurrentProject(project);
        return project;
    }

    public ProjectManager getProjectManager() {
        return projectManager;
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    public ControllerManager getControllerManager() {
        return controllerManager;
    }

    public UIServiceManager getUIServiceManager() {
        return uiServiceManager;
    }
}
