package io.nordanix.plugin.testrail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.katalon.platform.api.controller.FolderController;
import com.katalon.platform.api.controller.TestCaseController;
import com.katalon.platform.api.model.FolderEntity;
import com.katalon.platform.api.model.ProjectEntity;
import com.katalon.platform.api.service.ApplicationManager;

import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.model.Project;

import java.nio.file.Path;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.TestRailServer;

/**
 * Export of a folder's test cases to TestRail. The exporter gets its connection from the plug-in's settings, and the
 * connection needs the password, whose cipher cannot be built (its algorithm names are hidden strings): the export
 * stops there, before it writes anything to TestRail or to the test cases.
 */
class ExportTest {

    @TempDir
    Path dir;

    @Test
    void stopsAtTheConnectionBeforeWritingAnything() throws Exception {
        ProjectEntity project = IdeTestSupport.openProject(dir);
        // The server must be stopped in the finally block whatever the assertions do.
        TestRailServer server = IdeTestSupport.startTestRail();
        try {
            // A client built straight from the server's settings lets the test read TestRail state
            // without going through the plug-in's connection.
            TestRailApi api = IdeTestSupport.connect(server);
            Project testRailProject = api.getProjectApi().getProjects().get(0);
            // Copies the server's first project into the plug-in's known projects, so the selected
            // project name below resolves to it.
            KsProject known = new KsProject();
            known.setId(testRailProject.getId());
            known.setName(testRailProject.getName());
            TestRailDataManager manager = TestRailDataManager.getInstance();
            manager.getProjectConfigPO().setProjects(java.util.List.of(known));
            manager.getProjectConfigPO().setProjectName(testRailProject.getName());
            // URL and user name are set, so the export gets as far as building its connection.
            manager.getTestRailConfigPO().setTestRailUrl(server.getUrl());
            manager.getTestRailConfigPO().setTestRailUserName(IdeTestSupport.USER);
            FolderEntity folder = ApplicationManager.getInstance().getControllerManager()
                    .getController(FolderController.class).getFolder(project, "Test Cases");
            TestCaseController testCases = ApplicationManager.getInstance().getControllerManager()
                    .getController(TestCaseController.class);
            testCases.newTestCase(project, folder, "Open the home page");
            KsSuite suite = new KsSuite();
            suite.setName("Smoke");

            Exception failure = assertThrows(Exception.class, () -> new SuiteExporter()
                    .export(new NullProgressMonitor(), folder, suite, "", false, new KsImportExportPO()));

            // The root of the exception chain must be NoSuchAlgorithmException, which puts the
            // stop at the connection.
            assertTrue(ExceptionUtils.getRootCause(failure) instanceof NoSuchAlgorithmException, failure.toString());
            // No suite was created on the server.
            assertTrue(api.getSuiteApi().getSuites(testRailProject).isEmpty());
            // A case id of 0 means the test case was never linked to a TestRail case.
            assertEquals(0, CaseRepository.caseIdOf(testCases.getTestCase(project, "Test Cases/Open the home page")));
        } finally {
            server.stop();
        }
    }
}
