/*
 * Saves a case on the TestRail stub whose template requires a field the case leaves unset, and
 * checks that the error names that field. A new suite and a section are created first, and each
 * update call fills in the id that the next step reads.
 */
package io.nordanix.testrail.client.api.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.nordanix.testrail.client.ProjectResolver;
import io.nordanix.testrail.client.TestRailFixture;
import io.nordanix.testrail.client.api.impl.model.CaseBean;
import io.nordanix.testrail.client.api.impl.model.SectionBean;
import io.nordanix.testrail.client.api.impl.model.SuiteBean;
import io.nordanix.testrail.client.model.Project;

import org.junit.jupiter.api.Test;

class CaseApiTest {

    @Test
    void aRequiredFieldRefusedByTheServerIsNamedByItsLabel() throws Exception {
        try (TestRailFixture testRail = new TestRailFixture()) {
            Project project = ProjectResolver.findProjectByName(TestRailFixture.PROJECT, testRail.api);
            SuiteBean suite = new SuiteBean();
            suite.setName("Exploratory");
            suite.setProjectId(project.getId());
            // Saving the suite gives it the id the section needs in the next lines.
            testRail.api.getSuiteApi().updateSuite(suite);
            SectionBean section = new SectionBean();
            section.setName("Sessions");
            section.setSuiteId(suite.getId());
            // The section's id, set here, is what saveCase uses to place the case.
            testRail.api.getSectionApi().updateSection(project, section);
            // the seed's template 3 requires its "Mission" field (custom_mission)
            CaseBean kase = new CaseBean();
            kase.setName("Explore the checkout");
            kase.setTemplateId(3);

            // saveCase throws because custom_mission is never set on the case.
            RuntimeException e = assertThrows(RuntimeException.class,
                    () -> testRail.api.getCaseApi().saveCase(section, kase, false));
            // label, system name, label: the hidden text between them is empty
            assertEquals("Missioncustom_missionMission", e.getMessage());
        }
    }
}
