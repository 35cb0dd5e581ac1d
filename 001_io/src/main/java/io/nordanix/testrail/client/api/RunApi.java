/*
 * Run operations: adding a run of a suite with chosen cases, looking runs up by id or name, and
 * adding results for one case or in bulk. Runs can also be updated, closed or deleted.
 */
package io.nordanix.testrail.client.api;

import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Milestone;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Result;
import io.nordanix.testrail.client.model.Run;
import io.nordanix.testrail.client.model.Suite;

import java.util.List;

public interface RunApi {

    Run addRun(Project project, Suite suite, Milestone milestone, String name, List<Integer> caseIds);

    void updateRun(Run run);

    void addResultForCase(Run run, Case<?> testCase, Result result);

    void addResults(Run run, List<Result> results);

    List<Run> getRuns(Project project, Suite suite);

    Run getRunByName(Project project, Suite suite, String name);

    Run getRun(int runId);

    void deleteRun(Run run);

    void closeRun(Run run);
}
