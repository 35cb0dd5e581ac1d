// Stand-in for the Eclipse-based test IDE's platform API: the test explorer's actions. This one records the folders it
// is asked to refresh (there is no explorer to redraw); a host start may register a subclass that also shows them.
package com.katalon.platform.api.ui;

import com.katalon.platform.api.model.FolderEntity;
import com.katalon.platform.api.model.ProjectEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestExplorerActionService {

    private final List<FolderEntity> refreshedFolders = Collections.synchronizedList(new ArrayList<>());

    public void refreshFolder(ProjectEntity project, FolderEntity folder) {
        refreshedFolders.add(folder);
    }

    /** The folders refreshed so far, oldest first. */
    public List<FolderEntity> getRefreshedFolders() {
        return new ArrayList<>(refreshedFolders);
    }
}
