// Stand-in for the Eclipse-based test IDE's platform API: a folder is a directory under the project directory.
// Its id is its path relative to the project directory with '/' separators ("Test Cases/Login"); a folder directly
// under the project directory (a root folder such as "Test Cases") has no parent (null).
package com.katalon.platform.api.model;

import java.util.Objects;

public class FolderEntity {

    private final String id;
    private final String name;
    private final String parentFolderId;

    public FolderEntity(String id, String name, String parentFolderId) {
        this.id = id;
        this.name = name;
        this.parentFolderId = parentFolderId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentFolderId() {
        return parentFolderId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FolderEntity && Objects.equals(id, ((FolderEntity) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
