package io.nordanix.plugin.testrail;

import com.katalon.platform.api.exception.ResourceException;
import com.katalon.platform.api.model.FolderEntity;
import com.katalon.platform.api.model.ProjectEntity;
import com.katalon.platform.api.model.TestCaseEntity;

import io.nordanix.testrail.client.model.Case;

/**
 * Update mode: the folder's test case already linked to the TestRail case, or else of its title, is linked anew;
 * a test case is created only for a TestRail case the folder lacks.
 */
final class UpdateStrategy implements ImportStrategy {

    static final UpdateStrategy THE_INSTANCE = new UpdateStrategy();

    private UpdateStrategy() {
    }

    @Override
    public TestCaseEntity importCase(ProjectEntity project, FolderEntity folder, Case<?> testRailCase)
            throws ResourceException {
        TestCaseEntity byTitle = null;
        for (TestCaseEntity testCase : CaseRepository.testCases().getTestCases(project, folder)) {
            if (CaseRepository.caseIdOf(testCase) == testRailCase.getId()) {
                return linkAndSave(project, testCase, testRailCase);
            }
            if (testCase.getName().equals(testRailCase.getName())) {
                byTitle = testCase;
            }
        }
        TestCaseEntity testCase = byTitle != null ? byTitle
                : CaseRepository.testCases().newTestCase(project, folder, testRailCase.getName());
        return linkAndSave(project, testCase, testRailCase);
    }
}
