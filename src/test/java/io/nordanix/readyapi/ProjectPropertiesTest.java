/*
 * Loads a fresh copy of the example project before each test and drives the plug-in's property
 * jobs on it: the reset action with scripted answers, the initialize action, the synchronizer
 * applying old and new export items, and the load and added listeners. Each test asserts the
 * properties left on the project, its suites, cases and steps.
 */
package io.nordanix.readyapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestSuite;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs that keep the plug-in's properties on the project's items: reset, initialize, the listeners. */
class ProjectPropertiesTest {

    @TempDir
    Path directory;

    private WsdlProject project;

    @BeforeEach
    void openTheExample() throws Exception {
        // Loading from a copy in the temporary directory gives each test an unchanged project, and
        // the write test's save goes to that copy, not the stubs file.
        project = WsdlProject.load(Files.copy(Paths.get("stubs", "readyapi-example.json"),
                directory.resolve("shop.json")).toFile());
    }

    @Test
    void resetRemovesThePropertiesAProjectHoldsAndSetsTheirDefaultsOnOneWithout() {
        List<String> questions = new ArrayList<>();
        // Both prompters answer no; the second also records that it was asked, since add returns
        // true and && false turns that into false. The expected list shows it was asked exactly
        // once, and TR_PROJECT shows the properties stayed.
        new ProjectPropertyResetAction((question, title) -> false, (question, title) -> questions.add("clean") && false)
                .perform(project, null);
        assertEquals(List.of("clean"), questions);
        assertEquals("Sample Project", project.getPropertyValue("TR_PROJECT"));

        // Both answer yes on a project holding the properties: they are removed from the project,
        // its suites and its cases.
        new ProjectPropertyResetAction((question, title) -> true, (question, title) -> true).perform(project, null);
        assertEquals(0, project.getPropertyNames().length);
        assertEquals(0, suite("Catalogue").getPropertyNames().length);
        assertNull(testCase("Catalogue", "Search a product").getPropertyValue("TR_ID"));

        // The same call again, now on a project without the properties, sets each one to its
        // default instead.
        new ProjectPropertyResetAction((question, title) -> true, (question, title) -> true).perform(project, null);
        for (ProjectProperty property : ProjectProperty.values()) {
            assertEquals(property.getDefaultValue(), project.getPropertyValue(property.getPropertyName()));
        }
        assertEquals("true", project.getPropertyValue("TR_NORDANIX_PLUGIN"));
        assertEquals("", suite("Checkout").getPropertyValue("TR_SECTION_PATH"));
    }

    @Test
    void initializeEndsAtTheProjectSettingsWhoseElementNameIsHidden() {
        List<String> calls = new ArrayList<>();
        // The selector returns every entry as chosen and the applier records its call, so any call
        // to either would show in calls.
        new InitializeProjectAction(entries -> {
            calls.add("select");
            return new SelectionResult(true, entries);
        }, (project, oldItems, newItems) -> calls.add("apply")).perform(project, null);

        // ProjectConfigEntryStore cannot make its element (name ""): the error is shown, nothing picked or applied
        assertTrue(calls.isEmpty());
        // Nothing was written into the project's config node.
        assertFalse(project.getConfig().getDomNode().hasChildNodes());
    }

    @Test
    void appliedEntriesSetRenameAndRemoveTheCasesPropertiesAskingBeforeChangingAUsersValue() throws Exception {
        List<TestCase> cases = new ArrayList<>();
        project.getTestSuiteList().forEach(suite -> cases.addAll(suite.getTestCaseList()));
        // Every case starts with the old items' default values, so only a case whose value departs
        // from them needs a decision.
        cases.forEach(c -> c.setPropertyValue("Preconditions", "none"));
        cases.forEach(c -> c.setPropertyValue("Mission", "explore"));
        TestCase edited = testCase("Checkout", "Pay by card");
        // The one case whose value departs from the old default none, so the one case the prompter
        // is asked about.
        edited.setPropertyValue("Preconditions", "Card at hand");
        List<String> asked = new ArrayList<>();
        // Both methods record what they are asked; the per-case answer keeps the user's value
        // (Card at hand survives under the new name) and the per-item answer lets the removal go
        // ahead (Mission disappears).
        DecisionPrompter prompter = new DecisionPrompter() {
            @Override
            public Decision decideForTestCase(TestModelItem item, String name, String value) {
                asked.add(item.getName() + ":" + name);
                return new Decision(false, false);
            }

            @Override
            public Decision decideForItem(ExportItem item) {
                asked.add(item.getId());
                return new Decision(true, false);
            }
        };
        // custom_preconds is in both lists with its name changed from Preconditions to
        // Precondition and its default from none to Shop open; custom_mission is only in the old
        // list and custom_automation_type only in the new one, so the write renames, removes and
        // adds.
        List<ExportItem> oldItems = List.of(new ExportItem("custom_preconds", Category.CASE, "Preconditions", "none"),
                new ExportItem("custom_mission", Category.CASE, "Mission", "explore"));
        List<ExportItem> newItems = List.of(new ExportItem("custom_preconds", Category.CASE, "Precondition", "Shop open"),
                new ExportItem("custom_automation_type", Category.CASE, "Automation", "1"));

        new ProjectSynchronizer(prompter).write(project, oldItems, newItems);

        // The removal is asked about first, then the edited case, under the property's new name.
        assertEquals(List.of("custom_mission", "Pay by card:Precondition"), asked);
        TestCase search = testCase("Catalogue", "Search a product");
        assertEquals("Shop open", search.getPropertyValue("Precondition"));
        assertFalse(search.hasProperty("Preconditions"));
        assertEquals("1", search.getPropertyValue("Automation"));
        assertFalse(search.hasProperty("Mission"));
        assertEquals("Card at hand", edited.getPropertyValue("Precondition"));
        // The write also saved the project to its file.
        assertTrue(Files.readString(directory.resolve("shop.json")).contains("\"Automation\""));
    }

    @Test
    void onLoadTheItemsAreReadiedAndListenedTo() {
        project.setPropertyValue("TR_STEPS_AS_CASES", "true");
        // Cleared so the load listener has to set it again.
        suite("Checkout").setPropertyValue("TR_SECTION_PATH", null);

        new ProjectLoadListener().afterLoad(project);

        assertEquals("", suite("Checkout").getPropertyValue("TR_SECTION_PATH"));
        assertEquals("", testCase("Catalogue", "Old search").getPropertyValue("TR_ID"));
        assertEquals("", testCase("Catalogue", "Old search").getTestStepList().get(0).getPropertyValue("TR_ID"));
        // a case and a step added afterwards are readied by the suite's listener
        WsdlTestCase added = ((WsdlTestSuite) suite("Checkout")).addTestCase("Refund");
        assertEquals("", added.getPropertyValue("TR_ID"));
        assertEquals("", added.addTestStep("manual", "Ask for a refund").getPropertyValue("TR_ID"));
    }

    @Test
    void withThePlugInOffAnAddedProjectIsLeftAsItIs() {
        project.setPropertyValue("TR_NORDANIX_PLUGIN", "false");

        new ProjectAddedListener().projectAdded(project);

        // Contrast with the load test, where the same case gets an empty TR_ID.
        assertNull(testCase("Catalogue", "Old search").getPropertyValue("TR_ID"));
    }

    @Test
    void aSuiteOrCaseAddedAsACopyLosesTheTestRailIdsItBrought() {
        TestSuite suite = suite("Checkout");
        TestCase pay = testCase("Checkout", "Pay by card");
        TestStep step = pay.getTestStepList().get(0);
        suite.setPropertyValue("TR_ID", "7");
        pay.setPropertyValue("TR_ID", "8");
        step.setPropertyValue("TR_ID", "9");

        // Treating the suite as newly added clears the ids it carries on itself, its cases and
        // their steps.
        new ProjectLoadListener().testSuiteAdded(suite);

        assertEquals(List.of("", "", ""), List.of(suite.getPropertyValue("TR_ID"), pay.getPropertyValue("TR_ID"),
                step.getPropertyValue("TR_ID")));
        // Ids put back so the case-level listener's own clearing can be seen.
        pay.setPropertyValue("TR_ID", "8");
        step.setPropertyValue("TR_ID", "9");

        TestSuiteSyncListener.INSTANCE.testCaseAdded(pay);

        assertEquals(List.of("", ""), List.of(pay.getPropertyValue("TR_ID"), step.getPropertyValue("TR_ID")));
    }

    private TestSuite suite(String name) {
        // First suite with the name; orElseThrow fails the test with NoSuchElementException when
        // none matches.
        return project.getTestSuiteList().stream().filter(s -> s.getName().equals(name)).findFirst().orElseThrow();
    }

    private TestCase testCase(String suite, String name) {
        return suite(suite).getTestCaseList().stream().filter(c -> c.getName().equals(name)).findFirst().orElseThrow();
    }
}
