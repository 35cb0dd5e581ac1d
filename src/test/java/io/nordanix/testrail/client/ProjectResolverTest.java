/*
 * Checks ProjectResolver.findProjectByName against the seeded TestRail stub from TestRailFixture:
 * a known name resolves to the seeded project with multiple-suite mode, and an unknown name
 * throws.
 */
package io.nordanix.testrail.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.SuiteMode;

import org.junit.jupiter.api.Test;

class ProjectResolverTest {

    @Test
    void findsAProjectByNameAndRefusesAnUnknownOne() throws Exception {
        try (TestRailFixture testRail = new TestRailFixture()) {
            // The lowercase name still finds "Sample Project", so the match ignores case.
            Project project = ProjectResolver.findProjectByName("sample project", testRail.api);
            assertTrue(project.getId() > 0);
            assertEquals(TestRailFixture.PROJECT, project.getName());
            assertEquals(SuiteMode.MULTIPLE, project.getSuiteMode());

            // The project API itself returns null for an unknown name or id, while
            // findProjectByName below throws instead.
            assertNull(testRail.api.getProjectApi().getProjectByName("Unknown"));
            assertNull(testRail.api.getProjectApi().getProject(999));
            // the text around the name is a hidden string, empty here
            RuntimeException e = assertThrows(RuntimeException.class,
                    () -> ProjectResolver.findProjectByName("Unknown", testRail.api));
            assertEquals("Unknown", e.getMessage());
        }
    }
}
