package io.nordanix.readyapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestSuite;

import io.nordanix.testrail.client.api.impl.model.CaseBean;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The export actions, from the action's worker through the plug-in's chain to the TestRail replacement. */
class ExportTest {

    @TempDir
    Path directory;

    @Test
    void aProjectGoesToTheSuiteAndSectionsOfItsPathsOneCasePerTestCaseWithItsIdsWrittenBack() throws Exception {
        try (ReadyApiFixture fixture = new ReadyApiFixture(directory)) {
            // Maps the custom field custom_preconds to the test case property Preconditions, with
            // "none" as its default.
            fixture.entries.add(new ExportItem("custom_preconds", Category.CASE, "Preconditions", "none"));
            fixture.testCase("Catalogue", "Search a product").setPropertyValue("Preconditions", "The shop is open");

            // The project action is built with the fixture's two updaters and wired to the fixture
            // before export.
            fixture.export(fixture.wire(new ExportProjectAction(fixture.singleUpdater(), fixture.batchUpdater())),
                    fixture.project);

            // The TestRail suite is named from the fixture's section path, and each ReadyAPI suite
            // becomes a section under it.
            assertEquals("Regression", fixture.suite().getName());
            List<CaseBean> catalogue = fixture.cases("Catalogue");
            // Only these two test cases are exported, in the order given; "Old search" is not
            // among them.
            assertEquals(List.of("Search a product", "Open a product page"), ReadyApiFixture.names(catalogue));
            // Catalogue is made as a child section of Shop.
            assertEquals(fixture.section("Shop").getId(), fixture.section("Catalogue").getParentId());
            CaseBean search = catalogue.get(0);
            assertEquals(List.of("Search for lamp", "Look at the first hit"),
                    search.getSteps().stream().map(step -> step.getContent()).collect(Collectors.toList()));
            assertEquals("A lamp is listed first", search.getSteps().get(1).getExpected());
            // Type, priority and template ids are all 2 for this case as the fixture sets it up.
            assertEquals(2, search.getTypeId());
            assertEquals(2, search.getPriorityId());
            assertEquals(2, search.getTemplateId());
            // The mapped property value is carried into the case's custom field values.
            assertEquals("The shop is open", search.getCustomFieldsValues().get("custom_preconds"));
            // the disabled step is left out
            assertEquals(2, fixture.cases("Checkout").get(0).getSteps().size());
            // ids written back and saved
            WsdlProject saved = WsdlProject.load(fixture.file);
            // On a test case, TR_ID holds the case id; on a ReadyAPI suite, the section id; on the
            // project, the TestRail project id.
            assertEquals(String.valueOf(search.getId()), saved.getTestSuiteList().get(0).getTestCaseList().get(0)
                    .getPropertyValue("TR_ID"));
            assertEquals(String.valueOf(fixture.section("Catalogue").getId()),
                    saved.getTestSuiteList().get(0).getPropertyValue("TR_ID"));
            assertEquals(String.valueOf(fixture.testRailProject().getId()), saved.getPropertyValue("TR_ID"));
            // A test case that was not exported gets no TR_ID.
            assertEquals(null, fixture.testCase("Catalogue", "Old search").getPropertyValue("TR_ID"));
        }
    }

    @Test
    void aSecondExportUpdatesTheCasesInsteadOfAddingThem() throws Exception {
        try (ReadyApiFixture fixture = new ReadyApiFixture(directory)) {
            ExportProjectAction action = fixture.wire(new ExportProjectAction(fixture.singleUpdater(), fixture.batchUpdater()));
            fixture.export(action, fixture.project);
            // The id the first export gave the Catalogue suite's first case.
            int id = fixture.cases("Catalogue").get(0).getId();

            // Renaming a step changes that step's content on the next export.
            fixture.testCase("Catalogue", "Search a product").getTestStepList().get(0).setName("Search for a red lamp");
            fixture.export(action, fixture.project);

            List<CaseBean> catalogue = fixture.cases("Catalogue");
            // The second export still finds two cases, keeps the same id and carries the new step
            // text, so the stored TR_ID values were used to update the cases.
            assertEquals(2, catalogue.size());
            assertEquals(id, catalogue.get(0).getId());
            assertEquals("Search for a red lamp", catalogue.get(0).getSteps().get(0).getContent());
            // The number of sections stays at three, so no section was created twice.
            assertEquals(3, fixture.api.getSectionApi().getSections(fixture.suite()).size());
        }
    }

    @Test
    void aMovedSectionPathClearsTheSuitesSectionIdSoItsCasesGoUnderTheNewPath() throws Exception {
        try (ReadyApiFixture fixture = new ReadyApiFixture(directory)) {
            // Registers the load listener, which clears a suite's TR_ID when its TR_SECTION_PATH
            // changes.
            new ProjectLoadListener().afterLoad(fixture.project);
            ExportSuiteAction action = fixture.wire(new ExportSuiteAction(fixture.singleUpdater(), fixture.batchUpdater()));
            TestSuite catalogue = fixture.suite("Catalogue");
            fixture.export(action, catalogue);
            int oldSection = fixture.section("Catalogue").getId();

            // Moves the suite to a new path with Store in place of the previous parent.
            catalogue.setPropertyValue("TR_SECTION_PATH", "Regression/Store");

            // The listener has already emptied TR_ID, so the next export makes a new section.
            assertEquals("", catalogue.getPropertyValue("TR_ID"));
            fixture.export(action, catalogue);
            // The new section id is read back from TR_ID once the export has run.
            int newSection = Integer.parseInt(catalogue.getPropertyValue("TR_ID"));
            assertNotEquals(oldSection, newSection);
            // The new section sits under Store, and the suite's cases are exported into it.
            assertEquals(fixture.section("Store").getId(),
                    fixture.api.getSectionApi().getSection(newSection).getParentId());
            assertEquals(List.of("Search a product", "Open a product page"),
                    ReadyApiFixture.names(fixture.api.getCaseApi().getCases(fixture.suite(),
                            fixture.api.getSectionApi().getSection(newSection))));
        }
    }

    @Test
    void withStepsAsCasesEachTestCaseIsASectionAndEachEnabledStepACase() throws Exception {
        try (ReadyApiFixture fixture = new ReadyApiFixture(directory)) {
            // With this project property set to "true", each test case becomes a section and each
            // enabled step becomes a case.
            fixture.project.setPropertyValue("TR_STEPS_AS_CASES", "true");
            TestCase pay = fixture.testCase("Checkout", "Pay by card");

            // Exports only this one test case.
            fixture.export(fixture.wire(new ExportTestCaseAction(fixture.singleUpdater(), fixture.batchUpdater())), pay);

            // The section named after the test case holds one case per step, in step order.
            List<CaseBean> cases = fixture.cases("Pay by card");
            assertEquals(List.of("Fill the basket", "Pay"), ReadyApiFixture.names(cases));
            // The test case's section is a child of its ReadyAPI suite's section.
            assertEquals(fixture.section("Checkout").getId(), fixture.section("Pay by card").getParentId());
            // Each step gets its case id in TR_ID, and the test case gets its section id.
            assertEquals(String.valueOf(cases.get(1).getId()), pay.getTestStepList().get(1).getPropertyValue("TR_ID"));
            assertEquals(String.valueOf(fixture.section("Pay by card").getId()), pay.getPropertyValue("TR_ID"));
            // only the case asked for went: the suite's section (the path names the TestRail suite only) and its own
            assertEquals(List.of("Checkout", "Pay by card"), fixture.api.getSectionApi().getSections(fixture.suite())
                    .stream().map(section -> section.getName()).collect(Collectors.toList()));
        }
    }

    @Test
    void withThePlugInOffTheProjectIsNotExported() throws Exception {
        try (ReadyApiFixture fixture = new ReadyApiFixture(directory)) {
            // With the plug-in property set to "false", the project export leaves the server
            // without suites.
            fixture.project.setPropertyValue("TR_NORDANIX_PLUGIN", "false");

            fixture.export(fixture.wire(new ExportProjectAction(fixture.singleUpdater(), fixture.batchUpdater())),
                    fixture.project);

            assertTrue(fixture.suites().isEmpty());
        }
    }

    @Test
    void withoutATestRailProjectNameTheConversionSaysWhichPropertyToSet() throws Exception {
        try (ReadyApiFixture fixture = new ReadyApiFixture(directory)) {
            // An empty TestRail project name must make the conversion fail.
            fixture.project.setPropertyValue("TR_PROJECT", "");

            // The error message must name both the ReadyAPI project and the TR_PROJECT property to
            // set.
            RuntimeException error = assertThrows(RuntimeException.class,
                    () -> fixture.singleUpdater().createForProject(fixture.project, null));

            assertTrue(error.getMessage().contains("Shop") && error.getMessage().contains("TR_PROJECT"),
                    error.getMessage());
        }
    }
}
