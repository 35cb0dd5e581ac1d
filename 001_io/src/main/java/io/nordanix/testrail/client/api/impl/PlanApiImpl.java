/*
 * Implements test plan operations over the inherited REST client: listing and looking up plans,
 * adding plans and plan entries, updating entries, run case lists and plans, and deleting or
 * closing plans. Arguments are checked before each request is built. Two update methods also write
 * back into the caller's objects: updatePlanEntry copies the server's returned entry into the
 * given entry through entryCloner, and updateRunCases stores the new case ids on the given run
 * once the post returns. The static MESSAGES table supplies the log format and the exception
 * texts.
 */
package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.api.PlanApi;
import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.impl.cloner.Cloner;
import io.nordanix.testrail.client.api.impl.cloner.PlanEntryCloner;
import io.nordanix.testrail.client.api.impl.model.PlanBean;
import io.nordanix.testrail.client.api.impl.model.PlanEntryBean;
import io.nordanix.testrail.client.api.impl.model.RunBean;
import io.nordanix.testrail.client.api.impl.model.UpdatePlanEntryParameter;
import io.nordanix.testrail.client.model.Milestone;
import io.nordanix.testrail.client.model.Plan;
import io.nordanix.testrail.client.model.PlanEntry;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Run;
import io.nordanix.testrail.client.model.Suite;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves as REST API protocol implementation for test plans.
 */
public class PlanApiImpl
    extends BaseApi
    implements PlanApi
{

    private static final Logger LOG;
    /**
     * Copies fields from a server-returned entry into an existing one, so callers keep using the
     * same entry reference.
     */
    private final Cloner<PlanEntry> entryCloner = new PlanEntryCloner();
    /**
     * Six texts: index 0 is the format for addPlan's log line, and the others are exception
     * messages for updatePlanEntry, deletePlan and closePlan.
     */
    private static final String[] MESSAGES;

    // Decodes the masked message table from two encoded parts: each segment is XOR-ed with a
    // repeating 7-value mask, and the character following a segment holds the length of the next one.
    static {
        String[] decoded = new String[6];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        char segmentLength = '\u0016';
        int index = -1;
        // Set once the first part is used up; the next time the input runs out, the loop ends
        // instead of switching parts.
        boolean secondPart = false;
        while (true) {
            index++;
            if (index >= encodedLength) break;
            char[] chars = encoded.substring(index, index + segmentLength).toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 102;
                        break;
                    case 1:
                        mask = 1;
                        break;
                    case 2:
                        mask = 24;
                        break;
                    case 3:
                        mask = 108;
                        break;
                    case 4:
                        mask = 92;
                        break;
                    case 5:
                        mask = 60;
                        break;
                    default:
                        mask = 42;
                        break;
                }
                chars[position] = (char) (chars[position] ^ mask);
            }
            decoded[count++] = new String(chars).intern();
            if ((index += segmentLength) < encodedLength) {
                segmentLength = encoded.charAt(index);
                continue;
            }
            if (secondPart) {
                break;
            }
            // Switch to the second part: the index resets to -1 and the part gets its own starting
            // segment length, while count keeps advancing so its messages follow the first part's.
            secondPart = true;
            encoded = "";
            encodedLength = "".length();
            segmentLength = '\f';
            index = -1;
        }
        MESSAGES = decoded;
        LOG = LoggerFactory.getLogger(PlanApiImpl.class);
    }

    public PlanApiImpl(RequestExecutor requestExecutor)
    {
        super(requestExecutor);
    }

    @Override
    public List<Plan> getPlans(Project project)
    {
        requireValidId(project);
        // Unlike milestones, the plan list is read through fetchById with the project id.
        return fetchById(project.getId(), ApiEndpoints.GET_PLANS);
    }

    @Override
    public Plan getPlan(int planId)
    {
        return fetchById(planId, ApiEndpoints.GET_PLAN);
    }

    @Override
    public Plan getPlanByName(Project project, String planName)
    {
        List<Plan> plans = getPlans(project);

        // An empty list needs no special case: the stream finds nothing and null is returned
        // below.
        if (plans == null) {
            return null;
        }

        // Case-insensitive, first match in list order. A null planName matches nothing, since
        // equalsIgnoreCase(null) is false, while each plan's name must be non-null because it is
        // the receiver.
        Plan chosen = plans.parallelStream()
            .filter(p -> p.getName().equalsIgnoreCase(planName))
            .findFirst()
            .orElse(null);

        if (chosen == null) {
            return null;
        }

        // Second request: the returned plan comes from the single-plan fetch, not from the list
        // entry.
        return getPlan(chosen.getId());
    }

    @Override
    public Plan addPlan(Project project, Milestone milestone, String planName)
    {
        requireValidId(project);

        PlanBean bean = new PlanBean();
        bean.setName(planName);

        if (milestone != null) {
            requireValidId(milestone);
            bean.setMilestoneId(milestone.getId());
        }

        // Logged with planName as the single argument before the post, so the line is written even
        // when the request then fails.
        LOG.info(MESSAGES[0], planName);
        return getClient().post(ApiActions.ADD_PLAN, bean, project.getId());
    }

    @Override
    public PlanEntry addPlanEntry(Plan plan,
                                  Suite suite,
                                  String description,
                                  List<Integer> caseIds,
                                  List<Integer> configIds)
    {
        requireValidId(plan);
        requireValidId(suite);
        int suiteId = suite.getId();

        PlanEntryBean bean = new PlanEntryBean();
        bean.setSuiteId(suiteId);
        bean.setName(description);
        bean.setCaseIds(caseIds);
        bean.setConfigIds(configIds);

        // The entry carries one run with the same suite, name, case ids and config ids as the
        // entry itself.
        RunBean run = new RunBean();
        run.setSuiteId(suiteId);
        run.setName(description);
        run.setCaseIds(caseIds);
        run.setConfigIds(configIds);
        bean.setRuns(Collections.singletonList(run));

        return getClient().post(ApiActions.ADD_PLAN_ENTRY, bean, plan.getId());
    }

    @Override
    public void updatePlanEntry(Plan plan, PlanEntry entry, List<Integer> caseIds)
    {
        requireValidId(plan);
        // entry must be non-null; its string id is rejected when it is null or empty.
        String entryId = entry.getId();

        if (StringUtils.isEmpty(entryId)) {
            throw new IllegalArgumentException(MESSAGES[2]);
        }

        PlanEntryBean bean = new PlanEntryBean();
        // Only the case ids are set, so the request carries just the new case selection.
        bean.setCaseIds(caseIds);

        PlanEntry updated = getClient()
            .post(ApiActions.UPDATE_PLAN_ENTRY, bean, new UpdatePlanEntryParameter(plan.getId(), entryId));
        // Copies the response into the caller's entry, which takes the place of a return value
        // because the method is void.
        entryCloner.copy(updated, entry);
    }

    @Override
    public void updateRunCases(Run run, List<Integer> caseIds)
    {
        requireValidId(run);

        RunBean runBean = new RunBean();
        runBean.setCaseIds(caseIds);
        getClient().post(ApiActions.UPDATE_RUN, runBean, run.getId());

        // Set only after the post returns, so a failing request leaves the local run unchanged;
        // the response itself is not read.
        run.setCaseIds(caseIds);
    }

    @Override
    public void updatePlan(Plan plan)
    {
        requireValidId(plan);
        // The plan object itself is sent as the request body.
        getClient().post(ApiActions.UPDATE_PLAN, plan, plan.getId());
    }

    @Override
    public void deletePlan(Plan plan)
    {
        if (plan == null) {
            throw new NullPointerException(MESSAGES[4]);
        }

        int id = plan.getId();

        // Same rule as closePlan: positive ids are posted with no body, and 0 or below raises
        // IllegalArgumentException.
        if (id > 0) getClient().post(ApiActions.DELETE_PLAN, null, id);

        else throw new IllegalArgumentException(MESSAGES[1]);
    }

    @Override
    public void closePlan(Plan plan)
    {
        if (plan == null) {
            throw new NullPointerException(MESSAGES[3]);
        }

        int id = plan.getId();

        if (id > 0) getClient().post(ApiActions.CLOSE_PLAN, null, id);

        else throw new IllegalArgumentException(MESSAGES[5]);
    }

}
