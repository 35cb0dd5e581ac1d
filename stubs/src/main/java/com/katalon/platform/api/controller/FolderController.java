// Stand-in for the Eclipse-based test IDE's platform API: folders read from the project directory.
// A folder is a directory (see FolderEntity for its id); the files inside a folder are its test cases (TestCaseController).
package com.katalon.platform.api.controller;

import com.katalon.platform.api.exception.ResourceException;
import com.katalon.platform.api.model.FolderEntity;
import com.katalon.platform.api.model.ProjectEntity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FolderController {

    /** The folder with this id, null for a null id (the parent of a root folder). */
    public FolderEntity getFolder(ProjectEntity project, String folderId) throws ResourceException {
        if (folderId == null) {
            return null;
        }
        Path root = root(project);
        Path dir = root.resolve(folderId).normalize();
        if (!dir.startsWith(root) || dir.equals(root) || !Files.isDirectory(dir)) {
            throw new ResourceException("No folder '" + folderId + "' in project " + project.getId());
        }
        return toFolder(root, dir);
    }

    /** The folder's sub-directories as folders, by name. */
    public List<FolderEntity> getChildFolders(ProjectEntity project, FolderEntity parent) throws ResourceException {
        Path root = root(project);
        try (Stream<Path> entries = Files.list(root.resolve(parent.getId()))) {
            List<FolderEntity> children = new ArrayList<>();
            for (Path dir : entries.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
                children.add(toFolder(root, dir));
            }
            return children;
        } catch (IOException e) {
            throw new ResourceException("Cannot list folder '" + parent.getId() + "'", e);
        }
    }

    /** Creates the sub-folder of that name in the parent folder; a name that is taken, empty or holds a '/' is refused. */
    public FolderEntity newFolder(ProjectEntity project, FolderEntity parent, String name) throws ResourceException {
        if (name == null || name.isBlank() || name.contains("/")) {
            throw new ResourceException("Invalid folder name '" + name + "'");
        }
        Path root = root(project);
        Path dir = root.resolve(parent.getId()).resolve(name);
        try {
            Files.createDirectory(dir);
        } catch (IOException e) {
            throw new ResourceException("Cannot create folder '" + name + "' in '" + parent.getId() + "'", e);
        }
        return toFolder(root, dir);
    }

    private static Path root(ProjectEntity project) {
        return Paths.get(project.getFolderLocation()).toAbsolutePath().normalize();
    }

    private static FolderEntity toFolder(Path root, Path dir) {
        Path parent = dir.getParent();
        String parentId = parent.equals(root) ? null : idOf(root, parent);
        return new FolderEntity(idOf(root, dir), dir.getFileName().toString(), parentId);
    }

    private static String idOf(Path root, Path dir) {
        return root.relativize(dir).toString().replace(File.separatorChar, '/');
    }
}
