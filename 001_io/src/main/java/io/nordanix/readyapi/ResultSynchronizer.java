package io.nordanix.readyapi;

import io.nordanix.commons.utils.ThreadLocalMessageFormat;
import io.nordanix.testrail.client.CaseRunner;
import io.nordanix.testrail.client.ProjectResolver;
import io.nordanix.testrail.client.ProjectRunner;
import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.api.MilestoneResolver;
import io.nordanix.testrail.client.api.impl.model.ResultModel;
import io.nordanix.testrail.client.model.Attachment;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.CaseWithResult;
import io.nordanix.testrail.client.model.Milestone;
import io.nordanix.testrail.client.model.Plan;
import io.nordanix.testrail.client.model.PlanEntry;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Result;
import io.nordanix.testrail.client.model.Run;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Status;
import io.nordanix.testrail.client.model.Step;
import io.nordanix.testrail.client.model.StepWithResult;
import io.nordanix.testrail.client.model.Suite;
import io.nordanix.testrail.client.model.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResultSynchronizer {

  private static final String[] STRINGS;

  private static final ThreadLocalMessageFormat dateFormat;

  private final TestRailApi client;

  private final ProjectRunner projectSynchronizer;

  private final MilestoneResolver milestoneApi;
  private static final Logger log;

  static {
    String[] table = new String[27];
    java.util.Arrays.fill(table, "");
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = ' ';
    int pos = -1;
    boolean lastBlock = false;
    // the packed text is a sequence of length-prefixed chunks, in two blocks
    while (true) {
      pos++;
      if (pos >= packedLength) break;
      table[count++] = decode(packed.substring(pos, pos + chunkLength));
      if ((pos += chunkLength) < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      if (lastBlock) {
        break;
      }
      lastBlock = true;
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0006';
      pos = -1;
    }
    STRINGS = table;
    dateFormat = new ThreadLocalMessageFormat(STRINGS[13], Locale.ENGLISH);
    log = LoggerFactory.getLogger(ResultSynchronizer.class);
  }

  // xors every character with a repeating seven-value key
  private static String decode(String chunk) {
    char[] chars = chunk.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 7) {
        case 0:
          key = 47;
          break;
        case 1:
          key = 66;
          break;
        case 2:
          key = 33;
          break;
        case 3:
          key = 31;
          break;
        case 4:
          key = 80;
          break;
        case 5:
          key = 34;
          break;
        default:
          key = 82;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  public ResultSynchronizer(TestRailApi client, ProjectRunner projectSynchronizer) {
    this.client = client;
    this.projectSynchronizer = projectSynchronizer;
    this.milestoneApi = new MilestoneResolver(client);
  }

  public void syncProject(Project project, boolean sync) throws InterruptedException {
    Map<ResultKey, RunContext> cache = new HashMap<>();
    List<? extends Suite> suitesWithResults = project.getSuites();
    if (suitesWithResults == null || suitesWithResults.size() == 0) {
      log.info(STRINGS[2] + project.getName() + STRINGS[7]);
      return;
    }

    // map the project itself
    ProjectResolver.updateProject(project, client);

    if (sync) {
      projectSynchronizer.run(project);
    }

    for (Suite suiteWithResults : suitesWithResults) {
      syncSuite(project, suiteWithResults, cache);
    }
  }

  private void syncSuite(
          Project project, Suite suiteWithResults, Map<ResultKey, RunContext> runsCache)
      throws InterruptedException {
    List<Section> sectionsWithResults = suiteWithResults.getSections();

    // suites can be empty
    if (sectionsWithResults == null || sectionsWithResults.isEmpty()) {
      log.info(STRINGS[3]);
      return;
    }

    // sync project if some suite wasn't found
    Suite suitFromTR =
        client.getSuiteApi().getSuiteByName(project, suiteWithResults.getName());
    if (suitFromTR == null) {
      log.info(STRINGS[9] + suiteWithResults.getName() + STRINGS[4]);

      projectSynchronizer.run(project);
      suitFromTR = client.getSuiteApi().getSuiteByName(project, suiteWithResults.getName());
    }
    if (suitFromTR == null) {
      log.warn("TestRail project {} holds no suite {}: its results are left out", project.getName(),
          suiteWithResults.getName());
      return;
    }
    suiteWithResults.setId(suitFromTR.getId());
    suiteWithResults.setProjectId(suitFromTR.getProjectId());

    for (Section sectionWithResults : sectionsWithResults) {
      syncSection(project, suiteWithResults, sectionWithResults, runsCache);
    }
  }

  private void syncSection(
      Project project,
      Suite suiteWithResults,
      Section sectionWithResults,
      Map<ResultKey, RunContext> runsCache)
      throws InterruptedException {

    // just an additional check
    sectionWithResults.setSuiteId(suiteWithResults.getId());

    // perform sync for subsections first
    List<Section> subsections = sectionWithResults.getSections();
    if (subsections != null && !subsections.isEmpty()) {
      for (Section subsection : subsections) {
        syncSection(project, suiteWithResults, subsection, runsCache);
      }
    }

    // syncing started
    List<Case<? extends Step>> cases = sectionWithResults.getCases();
    if (cases == null || cases.isEmpty()) {
      return;
    }

    ensureSectionSynced(project, sectionWithResults);

    List<Integer> caseIds = new ArrayList<>(cases.size());
    List<Result> testResultModels = new ArrayList<>(cases.size());
    Map<Result, List<Attachment>> resultAttachments = new HashMap<>(cases.size());

    for (Case<?> someCase : cases) {
      if (!(someCase instanceof CaseWithResult)) {
        throw new RuntimeException(STRINGS[19] + CaseWithResult.class);
      }

      CaseWithResult<?> caseWithResult = (CaseWithResult<?>) someCase;
      log.info(STRINGS[20] + sectionWithResults.getName() + "" + someCase.getName());

      Status caseResultStatus = caseWithResult.getStatus();
      if (Status.UNTESTED == caseResultStatus) {
        log.info(STRINGS[8] + someCase.getName() + STRINGS[5]);
        continue;
      }

      syncCase(project, suiteWithResults, sectionWithResults, someCase);
      int caseId = someCase.getId();
      caseIds.add(caseId);
      testResultModels.add(new ResultModel(caseWithResult));

      // preparing attachments
      List<? extends StepWithResult> steps = caseWithResult.getSteps();
      List<Attachment> attachments = new ArrayList<>();
      if (steps != null) {
      	steps.forEach(stp -> {
          List<? extends Attachment> atts = stp.getAttachments();
          if (atts != null) {
          	attachments.addAll(atts);
          }
        });
      }
      if (!attachments.isEmpty()) {
        resultAttachments.put(testResultModels.get(testResultModels.size() - 1), attachments);
      }
    }

    if (caseIds.isEmpty()) {
      return;
    }

    // milestone (optional)
    Milestone milestone = milestoneApi.resolve(project, suiteWithResults.getMilestonePath());

    // plan (optional)
    Plan plan = resolvePlan(project, suiteWithResults, sectionWithResults, milestone);

    // run (mandatory)
    Run run =
        resolveRun(project, suiteWithResults, sectionWithResults, plan, milestone, caseIds, runsCache);

    // results (mandatory)
    this.client.getRunApi().addResults(run, testResultModels);

    // attachments
    for (Result testResult : testResultModels) {
      List<Attachment> atts = resultAttachments.get(testResult);
      if (atts != null) {
      	atts.forEach(attachment -> {
          log.debug(
              STRINGS[23]
                  + attachment.getName()
                  + STRINGS[18]
                  + testResult.getId());
          this.client.getAttachmentApi()
              .addResultAttachment(testResult, attachment.getName(), attachment.getData());
        });
      }
    }

    log.info(STRINGS[1] + run.getUrl());
  }

  // check there is existing a Test Run in TR for the passed
  // run (title!),
  // associated with the specified Testing Plan/Milestone
  // also need to lookup in the whole cache
  // or, create a new run if necessary
  // or, update the existing run
  private Run resolveRun(
      Project project,
      Suite suite,
      Section section,
      Plan plan,
      Milestone milestone,
      List<Integer> caseIds,
      Map<ResultKey, RunContext> cache) {
    RunContext runContext;
    String name = suite.getRunName();
    boolean overrideResults = StringUtils.isNotEmpty(name);
    ResultKey cacheKey =
        new ResultKey(suite.getId(), name, suite.getPlanName());

    // if there is a run name specified, we have to check whether such run
    // exist or we need to create a brand new one
    if (overrideResults) {
      runContext = findRunContext(project, suite, plan, name);
    } else {
      log.warn(STRINGS[10] + ProjectProperty.TR_RUN_NAME + STRINGS[14]);

      // check the cache
      runContext = cache.get(cacheKey);
    }

    if (runContext == null) {
      runContext = createRunContext(project, suite, plan, milestone, name, caseIds);
      if (!overrideResults) {
        cache.put(cacheKey, runContext);
      }
      return RunContext.getRun(runContext);
    } else {
      updateRun(plan, runContext, milestone, caseIds);
      return RunContext.getRun(runContext);
    }
  }

  // creates a run, inside the plan when one is given
  private RunContext createRunContext(
      Project project,
      Suite suite,
      Plan plan,
      Milestone milestone,
      String title,
      List<Integer> caseIds) {

    title = StringUtils.isNotEmpty(title) ? title : dateFormat.format(new Date());

    if (plan == null) {
      Run newRun = this.client.getRunApi().addRun(project, suite, milestone, title, caseIds);
      return new RunContext(newRun);
    } else {
      PlanEntry entry =
          this.client.getPlanApi()
              .addPlanEntry(plan, suite, title, caseIds, Collections.emptyList());
      return new RunContext(entry.getRuns().get(0), entry);
    }
  }

  private void updateRun(Plan plan, RunContext runContext, Milestone milestone, List<Integer> caseIds) {
    Run run = RunContext.getRun(runContext);
    // todo: check don't pass already passed results? how?
    List<Test> oldTests = this.client.getTests(run);

    // merge case ids
    if (oldTests != null && !oldTests.isEmpty()) {
      caseIds.addAll(oldTests.stream().map(Test::getCaseId).collect(Collectors.toList()));
    }

    caseIds = caseIds.stream().distinct().collect(Collectors.toList());
    run.setCaseIds(caseIds);

    // runs inside a plan are updated through their plan entry
    if (plan != null) {
      PlanEntry planEntry = RunContext.getPlanEntry(runContext);
      this.client.getPlanApi().updatePlanEntry(plan, planEntry, caseIds);
    } else {
      // otherwise, have to care and set up milestoneId
      if (milestone != null && run.getMilestoneId() != milestone.getId()) {
        run.setMilestoneId(milestone.getId());
      }
      this.client.getRunApi().updateRun(run);
    }
  }

  /*
   * attempts to set up an opened testing plan or creates one
   */
  private Plan resolvePlan(
      Project project, Suite suite, Section section, Milestone milestone) {
    String planName = suite.getPlanName();
    if (StringUtils.isEmpty(planName)) {
      return null;
    }
    Plan testingPlan = this.client.getPlanApi().getPlanByName(project, planName);
    if (testingPlan == null) {
      testingPlan = this.client.getPlanApi().addPlan(project, milestone, planName);
    } else if (milestone != null) {
      int milestoneId = milestone.getId();
      if (testingPlan.getMilestoneId() != milestoneId) {
        log.info(STRINGS[26] + testingPlan.getName() + STRINGS[11] + milestone.getName());
        // todo: allow to archive plan?
        testingPlan.setMilestoneId(milestoneId);
        this.client.getPlanApi().updatePlan(testingPlan);
      }
    }
    return testingPlan;
  }

  // finds already opened run with the passed title
  private RunContext findRunContext(
      Project project, Suite suite, Plan plan, String title) {
    if (StringUtils.isEmpty(title)) {
      return null;
    }
    if (plan == null) {
      Run run = this.client.getRunApi().getRunByName(project, suite, title);
      return run != null ? new RunContext(run) : null;
    }
    int suiteId = suite.getId();
    List<? extends PlanEntry> allEntries = plan.getEntries();
    for (PlanEntry planEntry : allEntries) {
      if (planEntry.getSuiteId() == suiteId) {
        List<? extends Run> runs = planEntry.getRuns();
        for (Run run : runs) {
          if (title.equalsIgnoreCase(run.getName())) {
            return new RunContext(run, planEntry);
          }
        }
      }
    }
    return null;
  }

  private void ensureSectionSynced(Project project, Section section)
      throws InterruptedException {
    if (isSectionOutdated(section)) {
      projectSynchronizer.run(project);
    }
  }

  private void syncCase(
      Project project, Suite suite, Section section, Case<?> someCase)
      throws InterruptedException {
    int rId = someCase.getId();
    CaseRunner caseHandler =
        projectSynchronizer.getSuiteRunner().getSectionRunner().getCaseRunner();
    if (rId <= 0) {
      log.info(STRINGS[21] + someCase.getName() + STRINGS[24] + ProjectProperty.TR_ID + STRINGS[17]);
      caseHandler.run(project, suite, section, someCase);
    } else {
      Case<?> existing = this.client.getCaseApi().getCaseById(rId);
      if (existing == null) {
        log.info(STRINGS[22] + someCase.getName() + STRINGS[12] + ProjectProperty.TR_ID
            + STRINGS[16]);
        caseHandler.run(project, suite, section, someCase);
      }
    }
  }

  // checks whether the section is missing in TestRail or belongs to another suite there
  private boolean isSectionOutdated(Section section) {
    int rId = section.getId();
    if (rId <= 0) {
      log.info(STRINGS[25] + section.getName() + STRINGS[15] +
              ProjectProperty.TR_ID + STRINGS[16]);
      return true;
    }

    Section existingSection = this.client.getSectionApi().getSection(rId);
    if (existingSection == null) {
      log.info(STRINGS[25] + section.getName() + STRINGS[0]);
      return true;
    }

    // compare suiteId with suiteId
    int newSuiteId = section.getSuiteId(), actualSuiteId = existingSection.getSuiteId();
    if (newSuiteId != actualSuiteId) {
      log.info(STRINGS[25] + section.getName() + STRINGS[6]);
      return true;
    }

    // todo: compare section names?
    return false;
  }
}
