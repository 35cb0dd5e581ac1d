/*
 * Gives access to a TestRail server in two ways. There are grouped sub-APIs for projects, suites,
 * sections, cases, runs, milestones, plans, users and attachments. There are also direct list
 * lookups for case types, priorities, templates, case and result fields, and the tests and results
 * of a run.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.api.AttachmentOperations;
import io.nordanix.testrail.client.api.CaseApi;
import io.nordanix.testrail.client.api.MilestoneApi;
import io.nordanix.testrail.client.api.PlanApi;
import io.nordanix.testrail.client.api.ProjectApi;
import io.nordanix.testrail.client.api.RunApi;
import io.nordanix.testrail.client.api.SectionApi;
import io.nordanix.testrail.client.api.SuiteApi;
import io.nordanix.testrail.client.api.UserApi;
import io.nordanix.testrail.client.api.impl.model.CaseField;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.CaseType;
import io.nordanix.testrail.client.model.Priority;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Result;
import io.nordanix.testrail.client.model.Run;
import io.nordanix.testrail.client.model.Template;
import io.nordanix.testrail.client.model.Test;

import java.util.List;

public interface TestRailApi {
    ProjectApi getProjectApi();

    SuiteApi getSuiteApi();

    SectionApi getSectionApi();

    CaseApi getCaseApi();

    RunApi getRunApi();

    MilestoneApi getMilestoneApi();

    List<CaseType> getCaseTypes();

    /**
     * Lists the tests that belong to the given run.
     */
    List<Test> getTests(Run run);

    /**
     * Results are fetched for one case within a run, not for the whole run at once.
     */
    List<Result> getResults(Run run, Case<?> testCase);

    List<Template> getTemplates(Project project);

    PlanApi getPlanApi();

    List<CaseField> getCaseFields();

    /**
     * Result fields come back as CaseField objects, like the case fields, so both share one model
     * type.
     */
    List<CaseField> getResultFields();

    List<Priority> getPriorities();

    UserApi getUserApi();

    AttachmentOperations getAttachmentApi();
}
