/*
 * Finds or creates the run that a suite's results go to, either standalone or inside a plan entry,
 * and adds missing case IDs to an existing run. resolveRun is tried first; a null result means
 * createRun is needed, and a found run can then go through updateRun with the same plan. All
 * lookups and writes go through the shared client, and log and error texts come from a static
 * message table built at class load.
 */
package io.nordanix.testrail.client.api;

import io.nordanix.commons.utils.ThreadLocalMessageFormat;
import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.model.Milestone;
import io.nordanix.testrail.client.model.Plan;
import io.nordanix.testrail.client.model.PlanEntry;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Run;
import io.nordanix.testrail.client.model.Suite;
import io.nordanix.testrail.client.model.Test;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RunResolver {

    /**
     * Must stay declared above dateFormat: static fields initialize in source order, and
     * dateFormat reads msg(0) while it is being built.
     */
    private static final String[] MESSAGES = decodeMessages();

    private static final Logger log = LoggerFactory.getLogger(RunResolver.class);

    private static final ThreadLocalMessageFormat dateFormat = new ThreadLocalMessageFormat(msg(0), Locale.ENGLISH);

    private final TestRailApi client;

    public RunResolver(TestRailApi client) {
        this.client = client;
    }

    // Unpacks the length-prefixed, XOR-encoded message table.
    private static String[] decodeMessages() {
        final String[] messages = new String[9];
        java.util.Arrays.fill(messages, "");
        int count = 0;
        final String[] packedTables = {"", ""};
        // Each table's first chunk length comes from here; every later chunk is preceded by one
        // char whose code is that chunk's length.
        final int[] firstChunkLengths = {'"', '\u0019'};
        for (int t = 0; t < packedTables.length; t++) {
            final String packed = packedTables[t];
            int chunkLength = firstChunkLengths[t];
            int index = 0;
            while (true) {
                if (index >= packed.length()) break;
                messages[count++] = decode(packed.substring(index, index + chunkLength));
                index += chunkLength;
                if (index >= packed.length()) {
                    break;
                }
                chunkLength = packed.charAt(index);
                index++;
            }
        }
        return messages;
    }

    private static String decode(String chunk) {
        // XORs each char with a key that repeats every seven positions, then interns the result so
        // equal messages share one instance.
        final char[] chars = chunk.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ keyAt(i));
        }
        return new String(chars).intern();
    }

    private static int keyAt(int index) {
        switch (index % 7) {
            case 0:
                return 9;
            case 1:
                return 45;
            case 2:
                return 99;
            case 3:
                return 105;
            case 4:
                return 48;
            case 5:
                return 118;
            default:
                return 81;
        }
    }

    private static String msg(int index) {
        return MESSAGES[index];
    }

    /**
     * Returns null when the suite names neither a run ID nor a run name, so the caller must create
     * a run. Without a plan the run is looked up on its own; with a plan only runs inside that
     * plan's entries for this suite count.
     */
    public RunHandle resolveRun(Project project, Suite suite, Plan activeTestPlan) {
        final String runName = suite.getRunName();
        final int requestedRunId = suite.getRunId();
        if (requestedRunId == 0 && StringUtils.isEmpty(runName)) {
            return null;
        }
        if (activeTestPlan == null) {
            final Run run = findRunForSuite(project, suite);
            return run != null ? new RunHandle(run) : null;
        }
        return findExistingRun(activeTestPlan, suite, requestedRunId, runName);
    }

    /**
     * Walks plan entries from last to first, so the latest matching entry wins, and skips entries
     * for other suites. A positive run ID selects by ID, otherwise name and configurations decide;
     * an ID found in no entry throws with the plan name and ID.
     */
    private RunHandle findExistingRun(Plan activeTestPlan, Suite suite, int requestedRunId, String runName) {
        final int suiteId = suite.getId();
        final List<Integer> configIds = suite.getConfigIds();

        RunHandle runHandle = null;
        final List<? extends PlanEntry> entries = activeTestPlan.getEntries();
        int checkedId = requestedRunId;
        for (int i = entries.size() - 1; i >= 0; --i) {
            final PlanEntry e = entries.get(i);
            if (e.getSuiteId() == suiteId) {
                runHandle = requestedRunId > 0 ? findRunById(activeTestPlan, e, requestedRunId) : findRunByNameAndConfigs(e, runName, configIds);
                if (runHandle != null) {
                    return runHandle;
                }
            }
        }
        if (checkedId > 0 && runHandle == null) {
            throw new IllegalArgumentException(msg(6) + requestedRunId + msg(4) + activeTestPlan.getName() + msg(3) + activeTestPlan.getId());
        }
        return runHandle;
    }

    private RunHandle findRunById(Plan activeTestPlan, PlanEntry e, int requestedRunId) {
        final Run run = e.getRuns().parallelStream().filter(r -> requestedRunId == r.getId()).findFirst().orElse(null);
        return run != null ? new RunHandle(run, e) : null;
    }

    /**
     * Names compare case-insensitively. Configurations match when both lists are null or empty, or
     * when both are non-empty, equal in size and the suite's list contains every run ID; e.g.
     * suite [3,5] matches run [5,3] but not [5] or [].
     */
    private RunHandle findRunByNameAndConfigs(PlanEntry e, String runName, List<Integer> configIds) {
        final Run run = e.getRuns().parallelStream().filter(r -> {
            if (!runName.equalsIgnoreCase(r.getName())) {
                return false;
            }
            final List<Integer> entryConfigIds = r.getConfigIds();
            if (isEmptyList(configIds)) {
                return isEmptyList(entryConfigIds);
            } else if (isEmptyList(entryConfigIds)) {
                return false;
            } else if (configIds.size() != entryConfigIds.size()) {
                return false;
            } else {
                if (!(configIds.containsAll(entryConfigIds))) {
                    return false;
                }
            }
            return true;
        }).findFirst().orElse(null);
        return run != null ? new RunHandle(run, e) : null;
    }

    /**
     * Uses the suite's run name, or the current date formatted with message 0 when it is empty.
     * With a plan it adds a plan entry and wraps that entry's first run; the milestone is passed
     * only on the standalone path.
     */
    public RunHandle createRun(Project project, Suite suite, Plan targetPlan, Milestone milestone, List<Integer> caseIds, List<Integer> configIds) {
        final String suiteRunName = suite.getRunName();
        final String runName = StringUtils.isNotEmpty(suiteRunName) ? suiteRunName : dateFormat.format(new Date());
        log.info(msg(5), runName);
        if (targetPlan != null) {
            final PlanEntry newEntry = client.getPlanApi().addPlanEntry(targetPlan, suite, runName, caseIds, configIds);
            return new RunHandle(newEntry.getRuns().get(0), newEntry);
        } else {
            final Run newRun = client.getRunApi().addRun(project, suite, milestone, runName, caseIds);
            return new RunHandle(newRun);
        }
    }

    /**
     * Fetches the run's current tests and drops case IDs already present; e.g. caseIds [1,2,3]
     * with remote case [2] leaves [1,3], and the merged list sent is [1,3,2]. Inside a plan only
     * new cases trigger a sync; outside one the run is saved on a milestone change or new cases.
     */
    public void updateRun(Plan activePlan, RunHandle runHandle, Milestone milestone, List<Integer> caseIds) {
        final Run run = runHandle.getRun();
        log.info(msg(1), run.getName());
        final List<Test> remoteTests = client.getTests(run);
        if (!isNullOrEmpty(remoteTests)) {
            caseIds = excludeExistingCases(caseIds, remoteTests);
        }
        if (activePlan != null && !isNullOrEmpty(caseIds)) {
            syncCaseIds(runHandle, activePlan, mergeCaseIds(caseIds, remoteTests));
        }
        if (activePlan == null) {
            boolean needOfUpdate = false;
            if (isMilestoneChanged(run, milestone)) {
                run.setMilestoneId(milestone.getId());
                needOfUpdate = true;
            }
            if (!isNullOrEmpty(caseIds)) {
                needOfUpdate = true;
            }
            if (needOfUpdate) {
                // Merging keeps existing cases in the list; when only the milestone changed, the
                // list holds just the remote case IDs.
                run.setCaseIds(mergeCaseIds(caseIds, remoteTests));
                client.getRunApi().updateRun(run);
            }
        }
    }

    /**
     * Returns null for null or empty input, otherwise a new list of IDs with no matching test;
     * null IDs never match and so are kept.
     */
    private List<Integer> excludeExistingCases(List<Integer> caseIds, List<Test> remoteTests) {
        if (isNullOrEmpty(caseIds)) {
            return null;
        }
        return caseIds.stream().filter(id -> remoteTests.stream().noneMatch(test -> null != id && test.getCaseId() == id.intValue())).collect(Collectors.toList());
    }

    private boolean isMilestoneChanged(Run run, Milestone milestone) {
        return (milestone != null && run.getMilestoneId() != milestone.getId());
    }

    private boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Returns caseIds itself, possibly null, when there are no remote tests; otherwise a new list
     * with caseIds first, then every remote case ID.
     */
    private List<Integer> mergeCaseIds(List<Integer> caseIds, List<Test> remoteTests) {
        if (isNullOrEmpty(remoteTests)) {
            return caseIds;
        }
        final List<Integer> list = new ArrayList<>();
        if (!isNullOrEmpty(caseIds)) {
            list.addAll(caseIds);
        }
        list.addAll(remoteTests.stream().map(Test::getCaseId).collect(Collectors.toList()));
        return list;
    }

    /**
     * Sets the merged IDs on the local run, then updates the plan entry. Runs with configurations
     * also get their cases updated directly; a failure there is logged, with details at debug
     * level, and not rethrown.
     */
    private void syncCaseIds(RunHandle runHandle, Plan activePlan, List<Integer> mergedIds) {
        final Run run = runHandle.getRun();
        run.setCaseIds(mergedIds);
        final PlanEntry planEntry = runHandle.getPlanEntry();
        client.getPlanApi().updatePlanEntry(activePlan, planEntry, mergedIds);
        final List<Integer> configIds = run.getConfigIds();
        if (configIds != null && !configIds.isEmpty()) {
            try {
                client.getPlanApi().updateRunCases(run, mergedIds);
            } catch (Exception e) {
                log.warn(msg(2));
                log.debug(msg(8) + e.getMessage(), e);
            }
        }
    }

    /**
     * A positive run ID wins over the name and throws when the client returns no run. The name is
     * used only when not blank, so a whitespace-only name that passed resolveRun's emptiness check
     * returns null here.
     */
    private Run findRunForSuite(Project project, Suite suite) {
        final String runName = suite.getRunName();
        final int requestedRunId = suite.getRunId();
        if (requestedRunId > 0) {
            final Run run = client.getRunApi().getRun(requestedRunId);
            if (run == null) throw new IllegalArgumentException(msg(7) + requestedRunId);
            return run;
        } else if (StringUtils.isNotBlank(runName)) {
            return client.getRunApi().getRunByName(project, suite, runName);
        }
        return null;
    }

    private boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

}
