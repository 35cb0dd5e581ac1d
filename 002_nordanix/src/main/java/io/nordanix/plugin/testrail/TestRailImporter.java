package io.nordanix.plugin.testrail;

import com.katalon.platform.api.controller.FolderController;
import com.katalon.platform.api.exception.ResourceException;
import com.katalon.platform.api.model.FolderEntity;
import com.katalon.platform.api.model.ProjectEntity;
import com.katalon.platform.api.service.ApplicationManager;

import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Suite;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Imports the cases of a TestRail suite, or of one of its sections, into a folder of the IDE project: the cases of
 * the section go into the folder, each sub-section becomes a sub-folder of the same name.
 */
class TestRailImporter {

    private final TestRailApi service;
    private final ImportStrategy strategy;

    TestRailImporter(TestRailApi service, ImportStrategy strategy) {
        this.service = service;
        this.strategy = strategy;
    }

    /**
     * @param sectionPath the section's names from the top of the suite, joined by '/'; empty for the whole suite
     * @param targetFolder the id of the IDE folder
     * @return how many cases were imported
     */
    int importCases(IProgressMonitor monitor, Suite suite, String sectionPath, String targetFolder)
            throws ResourceException {
        if (suite == null) {
            throw new IllegalArgumentException("No TestRail suite to import from");
        }
        ProjectEntity project = ApplicationManager.getInstance().getProjectManager().getCurrentProject();
        FolderEntity folder = folders().getFolder(project, targetFolder);
        List<Section> sections = service.getSectionApi().getSections(suite);
        Section start = null;
        for (String name : StringUtils.split(sectionPath, BaseDialog.PATH_SEPARATOR)) {
            int parentId = start == null ? 0 : start.getId();
            start = sections.stream().filter(s -> s.getParentId() == parentId && s.getName().equals(name)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("No section '" + name + "' in suite " + suite.getName()));
        }
        return importSection(monitor, project, suite, sections, start, folder);
    }

    /** Imports the cases of the section (none for the suite's top, a null section) and of its sub-sections. */
    private int importSection(IProgressMonitor monitor, ProjectEntity project, Suite suite, List<Section> sections,
            Section section, FolderEntity folder) throws ResourceException {
        int count = 0;
        if (section != null) {
            for (Case<?> testRailCase : service.getCaseApi().getCases(suite, section)) {
                if (testRailCase.getSectionId() == section.getId()) {
                    monitor.subTask(testRailCase.getName());
                    strategy.importCase(project, folder, testRailCase);
                    count++;
                }
            }
        }
        int parentId = section == null ? 0 : section.getId();
        for (Section child : sections) {
            if (child.getParentId() == parentId) {
                count += importSection(monitor, project, suite, sections, child, subFolder(project, folder, child.getName()));
            }
        }
        return count;
    }

    private static FolderEntity subFolder(ProjectEntity project, FolderEntity parent, String name) throws ResourceException {
        for (FolderEntity child : folders().getChildFolders(project, parent)) {
            if (child.getName().equals(name)) {
                return child;
            }
        }
        return folders().newFolder(project, parent, name);
    }

    private static FolderController folders() {
        return ApplicationManager.getInstance().getControllerManager().getController(FolderController.class);
    }
}
