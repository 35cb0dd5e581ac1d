/*
 * Syncs one project: logs it, passes it to ProjectResolver.updateProject, then hands each of its
 * suites in list order to the suite runner. After each suite finishes, the suite's URL is logged
 * when it is set.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Suite;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectSyncerImpl implements ProjectRunner {

  private static final Logger log = LoggerFactory.getLogger(ProjectSyncerImpl.class);

  private final TestRailApi api;
  private final SuiteRunner suiteSyncer;

  public ProjectSyncerImpl(final TestRailApi api, final ExecutionContext config) {
    // Builds a DefaultSuiteSyncer from the same api and config.
    this(api, new DefaultSuiteSyncer(api, config));
  }

  public ProjectSyncerImpl(final TestRailApi api, final SuiteRunner suiteSyncer) {
    // Rejects null dependencies at construction, so run never meets a null api or runner.
    if (api == null || suiteSyncer == null) {
      throw new IllegalArgumentException("");
    }
    this.api = api;
    this.suiteSyncer = suiteSyncer;
  }

  @Override
  public void run(final Project project) throws InterruptedException {
    log.info(new StringBuilder().append("").append(project.getId())
      .append("")
      .append(project.getName()).toString());

    // Runs before getSuites is read, so the suite list is taken after this step.
    ProjectResolver.updateProject(project, api);
    final List<? extends Suite> suites = project.getSuites();
    // A null or empty suite list ends the run after logging, without calling the suite runner.
    if (suites == null || suites.isEmpty()) {
      log.info("");
      return;
    }
    for (final Suite suite : suites) {
      suiteSyncer.run(project, suite);

      // The URL is read after the suite runner returns for that suite.
      if (StringUtils.isNotEmpty(suite.getUrl())) {
        log.info("", suite.getUrl());
      }
    }
  }

  @Override
  public SuiteRunner getSuiteRunner() {
    return suiteSyncer;
  }
}
