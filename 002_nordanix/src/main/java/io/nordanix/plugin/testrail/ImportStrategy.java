package io.nordanix.plugin.testrail;

import com.katalon.platform.api.exception.ResourceException;
import com.katalon.platform.api.model.FolderEntity;
import com.katalon.platform.api.model.ProjectEntity;
import com.katalon.platform.api.model.TestCaseEntity;

import io.nordanix.testrail.client.model.Case;

/**
 * How an imported TestRail case becomes a test case of an IDE folder (the import dialog's mode).
 */
interface ImportStrategy {

    /** Puts the TestRail case into the folder as a test case linked to it, and returns that test case. */
    TestCaseEntity importCase(ProjectEntity project, FolderEntity folder, Case<?> testRailCase) throws ResourceException;

    /** Links the test case to the TestRail case and writes it. */
    default TestCaseEntity linkAndSave(ProjectEntity project, TestCaseEntity testCase, Case<?> testRailCase)
            throws ResourceException {
        CaseRepository.link(testCase, testRailCase);
        CaseRepository.testCases().updateTestCase(project, testCase);
        return testCase;
    }
}
