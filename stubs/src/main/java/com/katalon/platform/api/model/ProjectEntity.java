// Stand-in for the Eclipse-based test IDE's platform API: a project is a directory on disk.
// Its id is the directory's absolute path, so a project id alone finds the project's files.
package com.katalon.platform.api.model;

public class ProjectEntity {

    private final String folderLocation;

    public ProjectEntity(String folderLocation) {
        this.folderLocation = folderLocation;
    }

    public String getId() {
        return folderLocation;
    }

    /** The directory the project lives in. */
    public String getFolderLocation() {
        return folderLocation;
    }
}
