package io.nordanix.plugin.testrail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.katalon.platform.api.controller.FolderController;
import com.katalon.platform.api.controller.TestCaseController;
import com.katalon.platform.api.model.FolderEntity;
import com.katalon.platform.api.model.ProjectEntity;
import com.katalon.platform.api.model.TestCaseEntity;
import com.katalon.platform.api.service.ApplicationManager;

import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.api.impl.model.CaseBean;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Section;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.TestRailServer;

/**
 * Import of TestRail cases into a folder of the IDE project. The import dialog cannot open (its data bindings name
 * hidden, empty, properties) and the plug-in's own connection fails (the password cipher's algorithm names are
 * hidden): the importer runs here with the client's API on the TestRail replacement, as the dialog hands it on.
 */
class ImportTest {

    @TempDir
    Path dir;
    private TestRailServer server;
    private ProjectEntity project;
    private KsSuite suite;
    /**
     * Filled by section() as each case is saved, then read by the assertions by title.
     */
    private final Map<String, Integer> caseIds = new TreeMap<>();

    @BeforeEach
    void setUp() throws Exception {
        project = IdeTestSupport.openProject(dir);
        server = IdeTestSupport.startTestRail();
        TestRailApi api = IdeTestSupport.connect(server);
        Project testRailProject = api.getProjectApi().getProjects().get(0);
        suite = new KsSuite();
        suite.setName("Regression");
        suite.setProjectId(testRailProject.getId());
        // Saving the new suite must give it an id, since section() and the assertions read
        // suite.getId().
        api.getSuiteApi().updateSuite(suite);
        Section login = section(api, testRailProject, "Login", null, "Valid login", "Logout");
        // Nested under Login through the parent's id, so its full path is Login/Errors.
        section(api, testRailProject, "Errors", login, "Wrong password");
        section(api, testRailProject, "Checkout", null, "Pay");
    }

    @AfterEach
    void tearDown() {
        server.stop();
    }

    @Test
    void importsTheSuiteAsFoldersOfLinkedTestCasesAndUpdatesThemOnAReimport() throws Exception {
        // UpdateStrategy makes the second import update the test cases the first one made.
        TestRailImporter importer = new TestRailImporter(IdeTestSupport.connect(server), UpdateStrategy.THE_INSTANCE);

        // Both runs report all four cases. The map below has exactly four entries, so the second
        // run added no test cases.
        assertEquals(4, importer.importCases(new NullProgressMonitor(), suite, "", "Test Cases"));
        assertEquals(4, importer.importCases(new NullProgressMonitor(), suite, "", "Test Cases"));

        // Folders mirror the section tree below the target folder, and each test case carries the
        // id of the case it came from.
        assertEquals(Map.of("Test Cases/Checkout/Pay", caseIds.get("Pay"),
                "Test Cases/Login/Errors/Wrong password", caseIds.get("Wrong password"),
                "Test Cases/Login/Logout", caseIds.get("Logout"),
                "Test Cases/Login/Valid login", caseIds.get("Valid login")), linkedTestCases());
        // The suite id is stored on the test case as a string property.
        assertEquals(String.valueOf(suite.getId()),
                testCases().getTestCase(project, "Test Cases/Checkout/Pay").getProperty(CaseRepository.SUITE_ID));
    }

    @Test
    void importsOneSectionByItsPathAndCreatesNewTestCasesBesideTheOldOnes() throws Exception {
        // CreateStrategy makes a new test case on every import, even for a case already imported.
        TestRailImporter importer = new TestRailImporter(IdeTestSupport.connect(server), CreateStrategy.THE_INSTANCE);

        // The path "Login/Errors" selects only the nested section, so one case is imported, and it
        // lands directly in Test Cases with no section folders.
        assertEquals(1, importer.importCases(new NullProgressMonitor(), suite, "Login/Errors", "Test Cases"));
        assertEquals(1, importer.importCases(new NullProgressMonitor(), suite, "Login/Errors", "Test Cases"));

        // The second import adds "Wrong password (2)" beside the first; both link to the same case
        // id.
        assertEquals(Map.of("Test Cases/Wrong password", caseIds.get("Wrong password"),
                "Test Cases/Wrong password (2)", caseIds.get("Wrong password")), linkedTestCases());
    }

    /** Every test case under "Test Cases" with the TestRail case id it is linked to. */
    private Map<String, Integer> linkedTestCases() throws Exception {
        // Sorted by path, although the equals comparison with Map.of does not depend on order.
        Map<String, Integer> linked = new TreeMap<>();
        FolderController folders = ApplicationManager.getInstance().getControllerManager().getController(FolderController.class);
        collect(folders, folders.getFolder(project, "Test Cases"), linked);
        return linked;
    }

    private void collect(FolderController folders, FolderEntity folder, Map<String, Integer> linked) throws Exception {
        for (TestCaseEntity testCase : testCases().getTestCases(project, folder)) {
            // The test case id is its path, such as "Test Cases/Login/Logout", and caseIdOf gives
            // the linked id.
            linked.put(testCase.getId(), CaseRepository.caseIdOf(testCase));
        }
        // Recurses into every child folder, so nested sections are reached.
        for (FolderEntity child : folders.getChildFolders(project, folder)) {
            collect(folders, child, linked);
        }
    }

    private static TestCaseController testCases() {
        return ApplicationManager.getInstance().getControllerManager().getController(TestCaseController.class);
    }

    private Section section(TestRailApi api, Project testRailProject, String name, Section parent, String... titles) {
        KsSection section = new KsSection();
        section.setName(name);
        section.setSuiteId(suite.getId());
        // A parent id of 0 makes the section a top-level one.
        section.setParentId(parent == null ? 0 : parent.getId());
        api.getSectionApi().updateSection(testRailProject, section);
        for (String title : titles) {
            CaseBean testRailCase = new CaseBean();
            testRailCase.setName(title);
            // saveCase must report success and set the id on testRailCase, which is recorded next.
            assertTrue(api.getCaseApi().saveCase(section, testRailCase, false));
            caseIds.put(title, testRailCase.getId());
        }
        return section;
    }
}
