/*
 * Builds a suite, a section and two cases on the TestRail stub, then adds a run and a plan entry
 * over those cases and posts results to the run. The run and the entry's run must each hold one
 * test per case, in the order given, and lookups by name must find both despite different letter
 * case. A failed result with one step result and a result with only a custom field are posted and
 * read back through getResults, showing that each field makes the round trip.
 */
package io.nordanix.testrail.client.api.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.nordanix.testrail.client.ProjectResolver;
import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.TestRailFixture;
import io.nordanix.testrail.client.api.impl.model.CaseBean;
import io.nordanix.testrail.client.api.impl.model.ResultBean;
import io.nordanix.testrail.client.api.impl.model.SectionBean;
import io.nordanix.testrail.client.api.impl.model.StepBeanFactory;
import io.nordanix.testrail.client.api.impl.model.StepWithResultBean;
import io.nordanix.testrail.client.api.impl.model.SuiteBean;
import io.nordanix.testrail.client.model.Plan;
import io.nordanix.testrail.client.model.PlanEntry;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Result;
import io.nordanix.testrail.client.model.Run;
import io.nordanix.testrail.client.model.Status;
import io.nordanix.testrail.client.model.StepWithResult;
import io.nordanix.testrail.client.model.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

class RunApiClientTest {

    /**
     * Fully qualified because Test is imported here as the TestRail model type.
     */
    @org.junit.jupiter.api.Test
    void addsRunAndPlanEntryWithCasesThenReadsBackPostedResults() throws Exception {
        try (TestRailFixture testRail = new TestRailFixture()) {
            TestRailApi api = testRail.api;
            Project project = ProjectResolver.findProjectByName(TestRailFixture.PROJECT, api);
            SuiteBean suite = new SuiteBean();
            suite.setName("Smoke");
            suite.setProjectId(project.getId());
            api.getSuiteApi().updateSuite(suite);
            SectionBean section = new SectionBean();
            section.setName("Login");
            section.setSuiteId(suite.getId());
            api.getSectionApi().updateSection(project, section);
            CaseBean login = saveCase(api, section, "Log in");
            CaseBean logout = saveCase(api, section, "Log out");
            // Order matters: the tests of each run are compared with this list as an ordered list.
            List<Integer> caseIds = Arrays.asList(login.getId(), logout.getId());

            // The run covers only the two new cases.
            Run run = api.getRunApi().addRun(project, suite, null, "Nightly", caseIds);
            assertEquals(caseIds, testedCases(api.getTests(run)));
            // Looked up as "NIGHTLY" while created as "Nightly", so run names match regardless of
            // case.
            assertEquals(run.getId(), api.getRunApi().getRunByName(project, suite, "NIGHTLY").getId());

            Plan plan = api.getPlanApi().addPlan(project, null, "Release 1");
            PlanEntry entry = api.getPlanApi().addPlanEntry(plan, suite, "Chrome", caseIds, Collections.emptyList());
            // The entry's first run is the one created over caseIds, and its id comes back from
            // the server.
            Run entryRun = entry.getRuns().get(0);
            assertTrue(entryRun.getId() > 0);
            assertEquals(caseIds, testedCases(api.getTests(entryRun)));
            // "release 1" finds "Release 1", so plan names also match regardless of case.
            assertEquals(entry.getId(), api.getPlanApi().getPlanByName(project, "release 1").getEntries().get(0).getId());

            ResultBean failed = new ResultBean();
            failed.setStatus(Status.FAILED);
            StepWithResultBean step = StepBeanFactory.createWithResult();
            step.setContent("Enter the password");
            step.setActual("Locked out");
            step.setStatus(Status.FAILED);
            // The step's content, actual text and status are the fields checked after the round
            // trip.
            failed.setStepsResults(Collections.singletonList(step));
            api.getRunApi().addResultForCase(run, login, failed);
            // a result without step results still carries its custom result fields
            ResultBean withoutSteps = new ResultBean();
            withoutSteps.setCustomFields(Collections.singletonMap("custom_environment", "Linux"));
            api.getRunApi().addResultForCase(run, logout, withoutSteps);

            // Each case has exactly one result posted, so the first result is the one just added.
            StepWithResult stepBack = api.getResults(run, login).get(0).getStepsResults().get(0);
            assertEquals("Enter the password", stepBack.getContent());
            assertEquals("Locked out", stepBack.getActual());
            assertEquals(Status.FAILED, stepBack.getStatus());
            Result logoutBack = api.getResults(run, logout).get(0);
            assertEquals("Linux", logoutBack.getCustomFields().get("custom_environment"));
        }
    }

    /**
     * No template is set; saveCase fills in the case's id, which caseIds then reads.
     */
    private static CaseBean saveCase(TestRailApi api, SectionBean section, String title) {
        CaseBean kase = new CaseBean();
        kase.setName(title);
        api.getCaseApi().saveCase(section, kase, false);
        return kase;
    }

    private static List<Integer> testedCases(List<Test> tests) {
        // Maps each test to its case id and keeps the order in which the API returned the tests.
        return tests.stream().map(Test::getCaseId).collect(Collectors.toList());
    }
}
