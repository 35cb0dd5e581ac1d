/*
 * Run operations are carried out over the request client inherited from BaseApi. Each operation
 * first checks that the ids it needs are positive. Writes build a bean or pass the model through,
 * post it as an ApiAction, and then copy the server's reply back into the caller's object using
 * the run and result cloners. Reads go through ApiEndpoints. Exception messages come from a table
 * that a static initializer builds once, before any instance exists.
 */
package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.RunApi;
import io.nordanix.testrail.client.api.impl.cloner.Cloner;
import io.nordanix.testrail.client.api.impl.cloner.ResultCloner;
import io.nordanix.testrail.client.api.impl.cloner.RunCloner;
import io.nordanix.testrail.client.api.impl.cloner.StepCloner;
import io.nordanix.testrail.client.api.impl.model.BeanFactories;
import io.nordanix.testrail.client.api.impl.model.GetRunsParameter;
import io.nordanix.testrail.client.api.impl.model.ResultBean;
import io.nordanix.testrail.client.api.impl.model.ResultParameter;
import io.nordanix.testrail.client.api.impl.model.Results;
import io.nordanix.testrail.client.api.impl.model.RunBean;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Milestone;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Result;
import io.nordanix.testrail.client.model.Run;
import io.nordanix.testrail.client.model.Suite;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RunApiClient extends BaseApi implements RunApi {
  
  /**
   * Assigned at the end of the static initializer, after the message table is built.
   */
  private static final Logger log;
  /**
   * Copies server-returned run fields into the caller's Run after an update.
   */
  private final Cloner<Run> runCloner = new RunCloner();
  private final Cloner<Result> resultCloner = new ResultCloner(new StepCloner<>());
  /**
   * Message table used as exception text; each validation check reads a fixed index.
   */
  private static final String[] STRINGS;

  static {
    // All ten slots start non-null, so a slot that unpack never writes still holds a string.
    String[] values = new String[10];
    java.util.Arrays.fill(values, "");
    // The first call fills from slot 0 with a first chunk of 19 chars and returns the next free
    // slot, so the second call continues from there instead of overwriting.
    int count = unpack("", 19, values, 0);
    unpack("", 23, values, count);
    STRINGS = values;
    log = LoggerFactory.getLogger(RunApiClient.class);
  }

  // the packed text holds length-prefixed chunks, each xor-encoded
  private static int unpack(String packed, int firstLength, String[] target, int start) {
    int count = start;
    int length = packed.length();
    int chunkLength = firstLength;
    int pos = -1;
    while (true) {
      pos++;
      if (pos >= length) return count;
      target[count++] = decode(packed.substring(pos, pos + chunkLength).toCharArray());
      pos += chunkLength;
      if (pos >= length) {
        return count;
      }
      chunkLength = packed.charAt(pos);
    }
  }

  /**
   * Each char is XORed in place with one of seven keys, chosen by its index modulo 7, so index 7
   * reuses the key of index 0.
   */
  private static String decode(char[] chars) {
    int index = 0;
    do {
      int key;
      switch (index % 7) {
        case 0:
          key = 28;
          break;
        case 1:
          key = 103;
          break;
        case 2:
          key = 33;
          break;
        case 3:
          key = 31;
          break;
        case 4:
          key = 31;
          break;
        case 5:
          key = 39;
          break;
        default:
          key = 124;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }
  
  public RunApiClient(RequestExecutor executor) {
    super(executor);
  }

  @Override
  public Run addRun(Project project, Suite suite, Milestone milestone, String name,
      List<Integer> caseIds) {
    requireValidId(project);
    requireValidId(suite);
    // build the bean
    RunBean bean = new RunBean();
    bean.setCaseIds(caseIds);
    bean.setName(name);
    bean.setSuiteId(suite.getId());
    if (milestone != null) {
      requireValidId(milestone);
      bean.setMilestoneId(milestone.getId());
    }
    return getClient().post(ApiActions.ADD_RUN, bean, project.getId());
  }

  @Override
  public void updateRun(Run run) {
    final int id = run.getId();
    if (id <= 0) {
      throw new IllegalArgumentException(STRINGS[6]);
    }
    // The id must be positive before posting. The response is then copied into the caller's run,
    // so the object the caller holds reflects the server state.
    Run response = getClient().post(ApiActions.UPDATE_RUN, run, run.getId());

    // map the response
    runCloner.copy(response, run);
  }

  @Override
  public void addResultForCase(Run run, Case<?> testCase, Result result) {
    // Both the run id and the case id are validated before the result is converted to a bean and
    // posted with them as parameters.
    final int runId = run.getId();
    if (runId <= 0) {
      throw new IllegalArgumentException(STRINGS[0]);
    }
    final int caseId = testCase.getId();
    if (caseId <= 0) {
      throw new IllegalArgumentException(STRINGS[3]);
    }
    
    Result response =
        getClient().post(ApiActions.ADD_RESULT_FOR_CASE, BeanFactories.RESULTS_FACTORY.create(
            result), new ResultParameter(runId, caseId));
    // Server-assigned fields land in the caller's result object rather than a new one.
    resultCloner.copy(response, result);
  }

  @Override
  public void addResults(Run run, List<Result> results) {
    final int id = run.getId();
    if (id <= 0) {
      throw new IllegalArgumentException(STRINGS[9]);
    }
    // build the result bean
    Results result = new Results(results.stream().map(ResultBean::new).collect(Collectors.toList()));
    // All results are sent in one request, wrapped as beans inside a Results body.
    List<ResultBean> response = getClient().post(ApiActions.ADD_RESULTS, result, id).getResults();
    
    // copy the result to the object
    for (int i = 0; i < response.size(); i++) {
      resultCloner.copy(response.get(i), results.get(i));
    }
  }

  @Override
  public List<Run> getRuns(Project project, Suite suite) {
    // Only the project id is checked here; the suite id is passed unchecked into the filter
    // parameter.
    final int projectId = project.getId();
    if (projectId <= 0) {
      throw new IllegalArgumentException(STRINGS[8]);
    }
    return getClient()
        .get(ApiEndpoints.GET_RUNS, new GetRunsParameter(projectId, suite.getId()));
  }
  
  @Override
  public Run getRunByName(Project project, Suite suite, String name) {
    final int suiteId = suite.getId();
    if (suiteId <= 0) {
      throw new IllegalArgumentException(STRINGS[2]);
    }
    List<Run> runs = getRuns(project, suite);
    if (runs == null || runs.isEmpty()) {
      return null;
    }
    return runs.stream().filter(run -> run.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
  }
  
  @Override
  public Run getRun(int runId) {
    if (runId <= 0) {
      return null;
    }
    return getClient().get(ApiEndpoints.GET_RUN, runId);
  }

  @Override
  public void deleteRun(Run run) {
    // The explicit null check makes a null run fail with a table message rather than a bare
    // dereference.
    if (run == null) {
      throw new NullPointerException(STRINGS[1]);
    }
    final int id = run.getId();
    if (id <= 0) {
      throw new IllegalArgumentException(STRINGS[4]);
    }
    getClient().post(ApiActions.DELETE_RUN, null, id);
  }

  @Override
  public void closeRun(Run run) {
    if (run == null) {
      throw new NullPointerException(STRINGS[5]);
    }
    final int id = run.getId();
    if (id <= 0) {
      throw new IllegalArgumentException(STRINGS[7]);
    }
    // The current server state is fetched first. Closing is skipped when the lookup gives null or
    // the run is already completed, so a repeat call does not post again.
    Run remoteRun = getRun(id);
    if (remoteRun == null || remoteRun.isCompleted()) {
      // ignore this run.
      return;
    }
    getClient().post(ApiActions.CLOSE_RUN, null, id);
  }
}
