/*
 * Describes each TestRail GET call with four things: the method name, a function from the call's
 * parameter to the URL tail, the Gson type token for the answer, and a streaming flag. The flag
 * tells the response handler whether the list comes wrapped in an object. Parameterless calls have
 * a tail function that returns "" and are passed null. Id calls go through byId, which always sets
 * streaming to false, so list calls that need the wrapped read are built with the constructor
 * directly. Filtered calls add query parameters after the method name.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.AttachmentBean;
import io.nordanix.testrail.client.api.impl.model.CaseField;
import io.nordanix.testrail.client.api.impl.model.CaseParameter;
import io.nordanix.testrail.client.api.impl.model.ConfigGroupBean;
import io.nordanix.testrail.client.api.impl.model.GetRunsParameter;
import io.nordanix.testrail.client.api.impl.model.ResultParameter;
import io.nordanix.testrail.client.api.impl.model.SectionParameter;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.CaseType;
import io.nordanix.testrail.client.model.Milestone;
import io.nordanix.testrail.client.model.Plan;
import io.nordanix.testrail.client.model.Priority;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Result;
import io.nordanix.testrail.client.model.Run;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Suite;
import io.nordanix.testrail.client.model.Template;
import io.nordanix.testrail.client.model.Test;
import io.nordanix.testrail.client.model.User;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Function;

/**
 * The GET methods of the TestRail API v2: {@code T} is what a call returns, {@code P} what fills its URL.
 */
public final class ApiEndpoints<T, P> implements RequestSpec {

    /**
     * The path already holds the "?", so the tails add further query parameters with "&", not "?".
     */
    static final String API_PATH = "/index.php?/api/v2/";

    /**
     * The tail ignores its parameter, so callers pass null; the list is read wrapped.
     */
    public static final ApiEndpoints<List<Project>, Void> GET_PROJECTS =
            new ApiEndpoints<>("get_projects", p -> "", new ProjectBeanListTypeToken(), true);
    public static final ApiEndpoints<Project, Integer> GET_PROJECT = byId("get_project/", new ProjectBeanTypeToken());
    public static final ApiEndpoints<List<Suite>, Integer> GET_SUITES = byId("get_suites/", new SuiteBeanListTypeToken());
    public static final ApiEndpoints<Suite, Integer> GET_SUITE = byId("get_suite/", new SuiteBeanTypeToken());
    /**
     * Project 4 and suite 9 give "get_sections/4&suite_id=9". The suite id is appended even when
     * it is 0.
     */
    public static final ApiEndpoints<List<Section>, SectionParameter> GET_SECTIONS = new ApiEndpoints<>("get_sections/",
            p -> p.getProjectId() + "&suite_id=" + p.getSuiteId(), new SectionBeanListTypeToken(), true);
    public static final ApiEndpoints<Section, Integer> GET_SECTION = byId("get_section/", new SectionBeanTypeToken());
    public static final ApiEndpoints<List<Case<?>>, CaseParameter> CASES =
            new ApiEndpoints<>("get_cases/", ApiEndpoints::casesFilter, new CaseBeanListTypeToken(), true);
    public static final ApiEndpoints<Case<?>, Integer> CASE = byId("get_case/", new CaseBeanTypeToken());
    /**
     * The parameterless lists from here to GET_PRIORITIES are read unwrapped (streaming false),
     * unlike GET_PROJECTS.
     */
    public static final ApiEndpoints<List<CaseField>, Void> CASE_FIELDS =
            new ApiEndpoints<>("get_case_fields", p -> "", new CaseFieldListTypeToken(), false);
    public static final ApiEndpoints<List<CaseField>, Void> RESULT_FIELDS =
            new ApiEndpoints<>("get_result_fields", p -> "", new CaseFieldListTypeToken(), false);
    public static final ApiEndpoints<List<CaseType>, Void> GET_CASE_TYPES =
            new ApiEndpoints<>("get_case_types", p -> "", new CaseTypeBeanListTypeToken(), false);
    public static final ApiEndpoints<List<Priority>, Void> GET_PRIORITIES =
            new ApiEndpoints<>("get_priorities", p -> "", new PriorityBeanListTypeToken(), false);
    public static final ApiEndpoints<List<Template>, Integer> GET_TEMPLATES =
            byId("get_templates/", new TemplateBeanListTypeToken());
    public static final ApiEndpoints<List<User>, Integer> GET_USERS = byId("get_users/", new UserBeanListTypeToken());
    /**
     * Built without byId because byId would set streaming to false.
     */
    public static final ApiEndpoints<List<Milestone>, Integer> GET_MILESTONES =
            new ApiEndpoints<>("get_milestones/", String::valueOf, new MilestoneBeanListTypeToken(), true);
    public static final ApiEndpoints<Milestone, Integer> GET_MILESTONE = byId("get_milestone/", new MilestoneBeanTypeToken());
    public static final ApiEndpoints<List<Plan>, Integer> GET_PLANS =
            new ApiEndpoints<>("get_plans/", String::valueOf, new PlanBeanListTypeToken(), true);
    public static final ApiEndpoints<Plan, Integer> GET_PLAN = byId("get_plan/", new PlanBeanTypeToken());
    /**
     * Adds the suite only when positive: project 2 with suite 0 gives "get_runs/2", and with suite
     * 5 gives "get_runs/2&suite_id=5".
     */
    public static final ApiEndpoints<List<Run>, GetRunsParameter> GET_RUNS = new ApiEndpoints<>("get_runs/",
            p -> p.getProjectId() + (p.getSuiteId() > 0 ? "&suite_id=" + p.getSuiteId() : ""), new RunBeanListTypeToken(), true);
    public static final ApiEndpoints<Run, Integer> GET_RUN = byId("get_run/", new RunBeanTypeToken());
    public static final ApiEndpoints<List<Test>, Integer> GET_TESTS =
            new ApiEndpoints<>("get_tests/", String::valueOf, new TestBeanListTypeToken(), true);
    /**
     * Run 5 and case 12 give "get_results_for_case/5/12", read as a wrapped list.
     */
    public static final ApiEndpoints<List<Result>, ResultParameter> GET_RESULTS_FOR_CASE = new ApiEndpoints<>(
            "get_results_for_case/", p -> p.getRunId() + "/" + p.getCaseId(), new ResultBeanListTypeToken(), true);
    public static final ApiEndpoints<List<AttachmentBean>, Integer> TEST_ATTACHMENTS =
            byId("get_attachments_for_test/", new AttachmentBeanListTypeToken());
    public static final ApiEndpoints<List<ConfigGroupBean>, Integer> GET_CONFIGS =
            byId("get_configs/", new ConfigGroupBeanListTypeToken());

    private final String method;
    private final Function<P, String> urlParams;
    private final TypeToken<?> typeToken;
    /**
     * Reported by isStreaming.
     */
    private final boolean streaming;

    private ApiEndpoints(String method, Function<P, String> urlParams, TypeToken<?> typeToken, boolean streaming) {
        this.method = method;
        this.urlParams = urlParams;
        this.typeToken = typeToken;
        this.streaming = streaming;
    }

    /**
     * Always unwrapped; lists that need the wrapped read use the constructor instead.
     */
    private static <T> ApiEndpoints<T, Integer> byId(String method, TypeToken<?> typeToken) {
        return new ApiEndpoints<>(method, String::valueOf, typeToken, false);
    }

    /**
     * Project 1, suite 2, section 0 and filter "login page" give
     * "1&suite_id=2&filter=login%20page".
     */
    private static String casesFilter(CaseParameter p) {
        StringBuilder url = new StringBuilder().append(p.getProjectId()).append("&suite_id=").append(p.getSuiteId());
        // A section id of 0 or less leaves the section out.
        if (p.getSectionId() > 0) {
            url.append("&section_id=").append(p.getSectionId());
        }
        if (p.getFilter() != null) {
            // URLEncoder writes a space as "+" and a literal "+" as "%2B", so the replace turns
            // only spaces into "%20".
            url.append("&filter=").append(URLEncoder.encode(p.getFilter(), StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return url.toString();
    }

    /**
     * Same layout as ApiActions.buildUrl: base, API_PATH, method name, then the parameter's tail.
     */
    public String buildUrl(String baseUrl, P urlParam) {
        return baseUrl + API_PATH + method + urlParams.apply(urlParam);
    }

    @Override
    public TypeToken<?> getTypeToken() {
        return typeToken;
    }

    @Override
    public boolean isStreaming() {
        return streaming;
    }
}
