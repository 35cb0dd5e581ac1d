/*
 * Imports a TestRail case as a brand-new test case in the target folder, through one shared
 * instance. The name is made unique against the folder's current test case names before creation.
 * The new case is then linked and saved by the interface's default method.
 */
package io.nordanix.plugin.testrail;

import com.katalon.platform.api.exception.ResourceException;
import com.katalon.platform.api.model.FolderEntity;
import com.katalon.platform.api.model.ProjectEntity;
import com.katalon.platform.api.model.TestCaseEntity;

import io.nordanix.testrail.client.model.Case;

import java.util.Set;
import java.util.stream.Collectors;

/**
 * Create mode: every imported TestRail case becomes a new test case; a title that is taken gets a number.
 */
final class CreateStrategy implements ImportStrategy {

    static final CreateStrategy THE_INSTANCE = new CreateStrategy();

    private CreateStrategy() {
    }

    @Override
    public TestCaseEntity importCase(ProjectEntity project, FolderEntity folder, Case<?> testRailCase)
            throws ResourceException {
        Set<String> taken = CaseRepository.testCases().getTestCases(project, folder).stream()
                .map(TestCaseEntity::getName).collect(Collectors.toSet());
        String name = testRailCase.getName();
        // Suffixes start at 2: with "Login" and "Login (2)" taken, the loop tries "Login (2)" and
        // stops on "Login (3)".
        for (int n = 2; taken.contains(name); n++) {
            name = testRailCase.getName() + " (" + n + ")";
        }
        return linkAndSave(project, CaseRepository.testCases().newTestCase(project, folder, name), testRailCase);
    }
}
