/*
 * Pairs each TestRail POST method name with a function that turns a call's parameter into the URL
 * tail, and with the Gson type token for that call. The constants are the only instances because
 * the constructor is private. Most constants take a plain integer id through byId.
 * UPDATE_PLAN_ENTRY and ADD_RESULT_FOR_CASE take a two-id parameter whose ids are joined by a
 * slash. buildUrl prefixes the tail with the base URL, the API path shared with ApiEndpoints and
 * the method name.
 */
package io.nordanix.testrail.client.api.impl;

import com.google.gson.reflect.TypeToken;

import io.nordanix.testrail.client.api.impl.model.ResultParameter;
import io.nordanix.testrail.client.api.impl.model.Results;
import io.nordanix.testrail.client.api.impl.model.UpdatePlanEntryParameter;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Milestone;
import io.nordanix.testrail.client.model.Plan;
import io.nordanix.testrail.client.model.PlanEntry;
import io.nordanix.testrail.client.model.Result;
import io.nordanix.testrail.client.model.Run;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Suite;

import java.util.function.Function;

/**
 * The POST methods of the TestRail API v2: {@code T} is what a call returns, {@code P} what fills its URL and
 * {@code R} the body sent; one type token serves for the body and the answer.
 */
public final class ApiActions<T, P, R> implements RequestSpec {

    public static final ApiActions<Case<?>, Integer, Case<?>> ADD_CASE = byId("add_case/", new CaseBeanTypeToken());
    public static final ApiActions<Case<?>, Integer, Case<?>> UPDATE_CASE = byId("update_case/", new CaseBeanTypeToken());
    public static final ApiActions<Suite, Integer, Suite> ADD_SUITE = byId("add_suite/", new SuiteBeanTypeToken());
    public static final ApiActions<Suite, Integer, Suite> UPDATE_SUITE = byId("update_suite/", new SuiteBeanResponseToken());
    public static final ApiActions<Void, Integer, Void> DELETE_SUITE = byId("delete_suite/", new VoidResponseToken());
    public static final ApiActions<Section, Integer, Section> ADD_SECTION = byId("add_section/", new SectionBeanTypeToken());
    public static final ApiActions<Section, Integer, Section> UPDATE_SECTION = byId("update_section/", new SectionTypeToken());
    public static final ApiActions<Void, Integer, Void> DELETE_SECTION = byId("delete_section/", new VoidResponseToken());
    public static final ApiActions<Milestone, Integer, Milestone> ADD_MILESTONE =
            byId("add_milestone/", new MilestoneBeanTypeToken());
    public static final ApiActions<Void, Integer, Void> DELETE_MILESTONE =
            byId("delete_milestone/", new VoidResponseToken());
    public static final ApiActions<Plan, Integer, Plan> ADD_PLAN = byId("add_plan/", new PlanBeanTypeToken());
    public static final ApiActions<Plan, Integer, Plan> UPDATE_PLAN = byId("update_plan/", new PlanBeanUpdateToken());
    public static final ApiActions<Plan, Integer, Void> CLOSE_PLAN = byId("close_plan/", new PlanBeanResponseToken());
    public static final ApiActions<Void, Integer, Void> DELETE_PLAN = byId("delete_plan/", new VoidResponseToken());
    public static final ApiActions<PlanEntry, Integer, PlanEntry> ADD_PLAN_ENTRY =
            byId("add_plan_entry/", new PlanEntryBeanTypeToken());
    /**
     * The tail is the plan id, a slash, then the entry id, so plan 7 gives "update_plan_entry/7/"
     * followed by the entry id.
     */
    public static final ApiActions<PlanEntry, UpdatePlanEntryParameter, PlanEntry> UPDATE_PLAN_ENTRY = new ApiActions<>(
            "update_plan_entry/", p -> p.getPlanId() + "/" + p.getEntryId(), new PlanEntryBeanResponseToken());
    public static final ApiActions<Run, Integer, Run> ADD_RUN = byId("add_run/", new RunBeanTypeToken());
    public static final ApiActions<Run, Integer, Run> UPDATE_RUN = byId("update_run/", new RunBeanResponseToken());
    public static final ApiActions<Run, Integer, Void> CLOSE_RUN = byId("close_run/", new RunTypeToken());
    public static final ApiActions<Void, Integer, Void> DELETE_RUN = byId("delete_run/", new VoidResponseToken());
    /**
     * Run 5 and case 12 give "add_result_for_case/5/12".
     */
    public static final ApiActions<Result, ResultParameter, Result> ADD_RESULT_FOR_CASE = new ApiActions<>(
            "add_result_for_case/", p -> p.getRunId() + "/" + p.getCaseId(), new ResultBeanTypeToken());
    public static final ApiActions<Results, Integer, Results> ADD_RESULTS =
            byId("add_results_for_cases/", new ResultsTypeToken());
    public static final ApiActions<AttachmentRequest, Integer, Void> ADD_RESULT_ATTACHMENT =
            byId("add_attachment_to_result/", new AttachmentRequestTypeToken());

    /**
     * Ends in a slash for the id-based actions, so the parameter text follows it directly.
     */
    private final String method;
    /**
     * Applied once per buildUrl call to the caller's parameter.
     */
    private final Function<P, String> urlParams;
    /**
     * The wildcard lets one field hold tokens of any type; getTypeToken hands the token to the
     * response handler unchanged.
     */
    private final TypeToken<?> typeToken;

    private ApiActions(String method, Function<P, String> urlParams, TypeToken<?> typeToken) {
        this.method = method;
        this.urlParams = urlParams;
        this.typeToken = typeToken;
    }

    /**
     * The tail is the id's decimal text, e.g. id 42 on "add_run/" gives "add_run/42".
     */
    private static <T, R> ApiActions<T, Integer, R> byId(String method, TypeToken<?> typeToken) {
        return new ApiActions<>(method, String::valueOf, typeToken);
    }

    /**
     * Base "B", ADD_RUN and id 3 give "B/index.php?/api/v2/add_run/3". Nothing trims slashes, so a
     * base ending in "/" yields "//".
     */
    public String buildUrl(String baseUrl, P urlParam) {
        return baseUrl + ApiEndpoints.API_PATH + method + urlParams.apply(urlParam);
    }

    @Override
    public TypeToken<?> getTypeToken() {
        return typeToken;
    }

    /**
     * A POST answer is never read as a list wrapped in an object.
     */
    @Override
    public boolean isStreaming() {
        return false;
    }
}
