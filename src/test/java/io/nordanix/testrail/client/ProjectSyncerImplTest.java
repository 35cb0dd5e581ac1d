/*
 * Runs the project syncer built by DefaultRunnerFactory twice on the TestRail stub, each time on a
 * newly built tree. The first run creates the suite, the nested sections and the case, and writes
 * the ids it gets back into the beans. The second tree carries no ids and one changed step, so the
 * run must match each item to what the first run created and update it. The server state is then
 * read to show that nothing was duplicated.
 */
package io.nordanix.testrail.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.nordanix.testrail.client.api.impl.model.CaseBean;
import io.nordanix.testrail.client.api.impl.model.ProjectBean;
import io.nordanix.testrail.client.api.impl.model.SectionBean;
import io.nordanix.testrail.client.api.impl.model.StepBean;
import io.nordanix.testrail.client.api.impl.model.StepBeanFactory;
import io.nordanix.testrail.client.api.impl.model.SuiteBean;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Section;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ProjectSyncerImplTest {

    @Test
    void createsSuiteSectionPathAndCaseWithStepsThenUpdatesThemWithoutDuplicates() throws Exception {
        try (TestRailFixture testRail = new TestRailFixture()) {
            // With SectionMode.PATH, Checkout is created as a child of Shop, as the parentId check
            // below confirms; the second run depends on the same syncer being reused.
            ProjectRunner syncer = DefaultRunnerFactory.THE_INSTANCE.create(testRail.api,
                    new ExecutionContext(SectionMode.PATH, UpdateMode.CREATE_UPDATE, null));

            ProjectBean first = project("Open the cart");
            // run sets ids on the very beans it was given, which the next lines read back.
            syncer.run(first);
            SuiteBean suite = (SuiteBean) first.getSuites().get(0);
            SectionBean shop = (SectionBean) suite.getSections().get(0);
            SectionBean checkout = (SectionBean) shop.getSections().get(0);
            Case<?> kase = checkout.getCases().get(0);
            assertTrue(suite.getId() > 0 && shop.getId() > 0 && kase.getId() > 0);
            // Checkout hangs under Shop rather than directly under the suite.
            assertEquals(shop.getId(), checkout.getParentId());

            // the same tree again, without ids, its first step changed: found and updated
            ProjectBean second = project("Open the basket");
            // The new tree has no ids, so suite, sections and case can only be matched by name;
            // the asserts show they get the first run's ids.
            syncer.run(second);
            SuiteBean suiteAgain = (SuiteBean) second.getSuites().get(0);
            SectionBean checkoutAgain = (SectionBean) suiteAgain.getSections().get(0).getSections().get(0);
            assertEquals(suite.getId(), suiteAgain.getId());
            assertEquals(checkout.getId(), checkoutAgain.getId());
            assertEquals(kase.getId(), checkoutAgain.getCases().get(0).getId());

            // Counted on the server: one suite, two sections (Shop and Checkout) and one case, so
            // the second run added nothing.
            assertEquals(1, testRail.api.getSuiteApi().getSuites(first).size());
            List<Section> sections = testRail.api.getSectionApi().getSections(suite);
            assertEquals(2, sections.size());
            List<Case<?>> cases = testRail.api.getCaseApi().getCases(suite, checkout);
            assertEquals(1, cases.size());
            CaseBean stored = (CaseBean) cases.get(0);
            assertEquals("Pay by card", stored.getName());
            // The stored case has the second run's first step and the unchanged second step, so
            // the update replaced the step list.
            assertEquals(Arrays.asList("Open the basket", "Pay"),
                    Arrays.asList(stored.getSteps().get(0).getContent(), stored.getSteps().get(1).getContent()));
            assertEquals("Paid", stored.getSteps().get(1).getExpected());
        }
    }

    /**
     * Builds Regression > Shop > Checkout > "Pay by card" with two steps; only the first step's
     * content differs between calls, and no ids are set.
     */
    private static ProjectBean project(String firstStep) {
        ProjectBean project = new ProjectBean();
        project.setName(TestRailFixture.PROJECT);
        SuiteBean suite = new SuiteBean();
        suite.setName("Regression");
        project.getSuites().add(suite);
        SectionBean shop = new SectionBean();
        shop.setName("Shop");
        suite.getSections().add(shop);
        SectionBean checkout = new SectionBean();
        checkout.setName("Checkout");
        shop.getSections().add(checkout);
        CaseBean kase = new CaseBean();
        kase.setName("Pay by card");
        kase.setTemplateId(2);
        kase.setSteps(Arrays.asList(step(firstStep, "The cart shows"), step("Pay", "Paid")));
        checkout.getCases().add(kase);
        return project;
    }

    private static StepBean step(String content, String expected) {
        // Only content and expected are set on each step.
        StepBean step = StepBeanFactory.create();
        step.setContent(content);
        step.setExpected(expected);
        return step;
    }
}
