package io.nordanix.plugin.testrail;

import com.katalon.platform.api.controller.FolderController;
import com.katalon.platform.api.exception.ResourceException;
import com.katalon.platform.api.model.FolderEntity;
import com.katalon.platform.api.model.ProjectEntity;
import com.katalon.platform.api.model.TestCaseEntity;
import com.katalon.platform.api.service.ApplicationManager;

import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.impl.ApiUtils;
import io.nordanix.testrail.client.api.impl.model.CaseBean;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Suite;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Exports the test cases of an IDE folder to a section of a TestRail suite of the chosen project, creating the suite
 * and the sections on the way; each sub-folder becomes a sub-section. Each exported test case is linked to its
 * TestRail case. A test case already linked is exported again only on a re-export, which updates its case.
 */
class SuiteExporter {

    /**
     * @param suiteProto names the suite
     * @param sectionPath the section's names from the top of the suite, joined by '/'; empty: a section named after
     *            the folder
     * @return how many test cases were exported
     */
    int export(IProgressMonitor monitor, FolderEntity srcFolder, Suite suiteProto, String sectionPath, boolean reExport,
            KsImportExportPO po) throws Exception {
        TestRailDataManager manager = TestRailDataManager.getInstance();
        Project project = CaseRepository.findProject(manager.getProjectConfigPO().getProjects(), manager.getCurrentProject());
        if (project == null) {
            throw new IllegalArgumentException("No TestRail project " + manager.getCurrentProject());
        }
        try (RequestExecutor client = manager.getTestRailClient()) {
            if (client == null) {
                throw new IllegalStateException("No connection to TestRail");
            }
            TestRailApi service = ApiUtils.THE_INSTANCE.createClient(client);
            Suite suite = service.getSuiteApi().getSuiteByName(project, suiteProto.getName());
            if (suite == null) {
                suiteProto.setProjectId(project.getId());
                service.getSuiteApi().updateSuite(suiteProto);
                suite = suiteProto;
            }
            Section section = null;
            String[] names = StringUtils.isBlank(sectionPath) ? new String[] {srcFolder.getName()}
                    : StringUtils.split(sectionPath, BaseDialog.PATH_SEPARATOR);
            for (String name : names) {
                section = section(service, project, suite, section, name);
            }
            int count = exportFolder(monitor, service, project, suite, section, srcFolder, reExport);
            po.setStatusString(count + " test case(s) exported to TestRail", false);
            return count;
        }
    }

    private int exportFolder(IProgressMonitor monitor, TestRailApi service, Project project, Suite suite,
            Section section, FolderEntity folder, boolean reExport) throws ResourceException {
        ProjectEntity ideProject = ApplicationManager.getInstance().getProjectManager().getCurrentProject();
        int count = 0;
        for (TestCaseEntity testCase : CaseRepository.testCases().getTestCases(ideProject, folder)) {
            int linkedId = CaseRepository.caseIdOf(testCase);
            if (linkedId > 0 && !reExport) {
                continue;
            }
            monitor.subTask(testCase.getName());
            CaseBean testRailCase = new CaseBean();
            testRailCase.setId(linkedId);
            testRailCase.setName(testCase.getName());
            testRailCase.setSuiteId(suite.getId());
            testRailCase.setSectionId(section.getId());
            if (service.getCaseApi().saveCase(section, testRailCase, reExport)) {
                CaseRepository.testCases().updateTestCase(ideProject, linkTo(testCase, testRailCase));
                count++;
            }
        }
        FolderController folders = ApplicationManager.getInstance().getControllerManager().getController(FolderController.class);
        for (FolderEntity child : folders.getChildFolders(ideProject, folder)) {
            count += exportFolder(monitor, service, project, suite, section(service, project, suite, section, child.getName()),
                    child, reExport);
        }
        return count;
    }

    private static TestCaseEntity linkTo(TestCaseEntity testCase, CaseBean testRailCase) {
        CaseRepository.link(testCase, testRailCase);
        return testCase;
    }

    /** The sub-section of that name (a top section for a null parent), created when missing. */
    private static Section section(TestRailApi service, Project project, Suite suite, Section parent, String name) {
        Section section = service.getSectionApi().findSection(suite, parent, name);
        if (section == null) {
            KsSection created = new KsSection();
            created.setName(name);
            created.setSuiteId(suite.getId());
            created.setParentId(parent == null ? 0 : parent.getId());
            service.getSectionApi().updateSection(project, created);
            section = created;
        }
        return section;
    }
}
