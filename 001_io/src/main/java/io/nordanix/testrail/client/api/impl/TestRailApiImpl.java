/*
 * Builds one sub-API for each area in the constructor, all over the same request executor, and
 * hands out the same instances on every getter call. The remaining lookups run here through
 * BaseApi's client: case and result fields, case types, priorities, templates, tests and results.
 * Parameterless lookups pass null, which their endpoints ignore. Lookups that take a project, run
 * or case call requireValidId on each argument before reading its id into the URL.
 */
package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.api.AttachmentOperations;
import io.nordanix.testrail.client.api.CaseApi;
import io.nordanix.testrail.client.api.MilestoneApi;
import io.nordanix.testrail.client.api.PlanApi;
import io.nordanix.testrail.client.api.ProjectApi;
import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.RunApi;
import io.nordanix.testrail.client.api.SectionApi;
import io.nordanix.testrail.client.api.SuiteApi;
import io.nordanix.testrail.client.api.UserApi;
import io.nordanix.testrail.client.api.impl.model.CaseField;
import io.nordanix.testrail.client.api.impl.model.ResultParameter;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.CaseType;
import io.nordanix.testrail.client.model.Priority;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Result;
import io.nordanix.testrail.client.model.Run;
import io.nordanix.testrail.client.model.Template;
import io.nordanix.testrail.client.model.Test;

import java.util.List;

/**
 * The TestRail API over one request executor.
 */
public class TestRailApiImpl extends BaseApi implements TestRailApi {

    /**
     * Set once in the constructor and never replaced.
     */
    private final ProjectApi projectApi;
    private final SuiteApi suiteApi;
    private final SectionApi sectionApi;
    private final CaseApi caseApi;
    private final RunApi runApi;
    private final PlanApi planApi;
    private final MilestoneApi milestoneApi;
    private final UserApi userApi;
    private final AttachmentOperations attachmentApi;

    public TestRailApiImpl(RequestExecutor requestExecutor) {
        super(requestExecutor);
        projectApi = new ProjectApiImpl(requestExecutor);
        suiteApi = new SuiteApiImpl(requestExecutor);
        sectionApi = new SectionApiClient(requestExecutor);
        // Fully qualified because the simple name CaseApi refers to the imported interface.
        caseApi = new io.nordanix.testrail.client.api.impl.CaseApi(requestExecutor);
        runApi = new RunApiClient(requestExecutor);
        planApi = new PlanApiImpl(requestExecutor);
        milestoneApi = new MilestoneApiImpl(requestExecutor);
        userApi = new UserApiImpl(requestExecutor);
        attachmentApi = new AttachmentApi(requestExecutor);
    }

    @Override
    public ProjectApi getProjectApi() {
        return projectApi;
    }

    @Override
    public SuiteApi getSuiteApi() {
        return suiteApi;
    }

    @Override
    public SectionApi getSectionApi() {
        return sectionApi;
    }

    @Override
    public CaseApi getCaseApi() {
        return caseApi;
    }

    @Override
    public RunApi getRunApi() {
        return runApi;
    }

    @Override
    public MilestoneApi getMilestoneApi() {
        return milestoneApi;
    }

    @Override
    public PlanApi getPlanApi() {
        return planApi;
    }

    @Override
    public AttachmentOperations getAttachmentApi() {
        return attachmentApi;
    }

    @Override
    public UserApi getUserApi() {
        return userApi;
    }

    @Override
    public List<CaseField> getCaseFields() {
        // Null goes in as the parameter because the endpoint's URL tail ignores it.
        return getClient().get(ApiEndpoints.CASE_FIELDS, null);
    }

    @Override
    public List<CaseField> getResultFields() {
        return getClient().get(ApiEndpoints.RESULT_FIELDS, null);
    }

    @Override
    public List<CaseType> getCaseTypes() {
        return getClient().get(ApiEndpoints.GET_CASE_TYPES, null);
    }

    @Override
    public List<Priority> getPriorities() {
        return getClient().get(ApiEndpoints.GET_PRIORITIES, null);
    }

    @Override
    public List<Template> getTemplates(Project project) {
        // Checked before getId is read, so the id is not read from an argument that fails the
        // check.
        requireValidId(project);
        return getClient().get(ApiEndpoints.GET_TEMPLATES, project.getId());
    }

    @Override
    public List<Test> getTests(Run run) {
        requireValidId(run);
        return getClient().get(ApiEndpoints.GET_TESTS, run.getId());
    }

    @Override
    public List<Result> getResults(Run run, Case<?> testCase) {
        requireValidId(run);
        requireValidId(testCase);
        // Both ids are checked first; run 5 and case 12 give a URL ending in
        // "get_results_for_case/5/12".
        return getClient().get(ApiEndpoints.GET_RESULTS_FOR_CASE, new ResultParameter(run.getId(), testCase.getId()));
    }
}
