/*
 * Saves one test case into a given section, creating it or updating an existing match depending on
 * the configured update mode. run stops if the thread is interrupted, builds a slash-free path for
 * logging, finds a match, sets the case id from it, then hands the case to the case API's
 * saveCase. Matching tries three steps in order: by the case's own id, by the configured lookup
 * field and title within the section, and in NAME section mode by title across the whole suite.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Suite;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CaseSyncerImpl implements CaseRunner {

  private static final Logger log = LoggerFactory.getLogger(CaseSyncerImpl.class);

  private final TestRailApi api;
  private final ExecutionContext config;

  public CaseSyncerImpl(final TestRailApi api, final ExecutionContext config) {
    this.api = api;
    this.config = config;
  }

  @Override
  public void run(final Project project, final Suite suite, final Section parentSection, final Case<?> testCase)
    throws InterruptedException {
    // Checks the flag before any API call, so a cancelled run stops before saving anything;
    // isInterrupted leaves the flag set.
    if (Thread.currentThread().isInterrupted()) {
      throw new InterruptedException();
    }
    final String path = buildSectionPath(parentSection, testCase);
    log.info(new StringBuilder().append("").append(parentSection.getName()).append("")
      .append(testCase.getName()).append("").append(path).toString());
    final Case<?> existingTestCase = findExistingCase(suite, parentSection, testCase);
    final UpdateMode caseConfig = config.getUpdateMode();

    if (existingTestCase == null) {
      // With no match and creation disabled, the case is logged and skipped without any save.
      if (!caseConfig.isCreateIfNotExists()) {
        log.warn("", path, caseConfig.getOptionName());
        return;
      }
      // Replaces whatever id the case carried, which the lookup just failed to match, with 0.
      testCase.setId(0);
    } else {
      testCase.setId(existingTestCase.getId());
    }
    api.getCaseApi().saveCase(parentSection, testCase, caseConfig.getSaveOptions());
  }

  private Case<?> findExistingCase(final Suite suite, final Section section, final Case<?> testCase) {
    final int caseId = testCase.getId();
    final String caseTitle = testCase.getName();

    // Ids of 0 or below skip the direct lookup and go straight to searching.
    if (caseId > 0) {
      // first of all need to check if case still exists and it is located below
      // corresponding subsection under target suite and project
      final Case<?> existingCase = api.getCaseApi().getCaseById(caseId);
      // A case found by id but now in another section or suite is not used; the search below runs
      // instead.
      if (existingCase != null
        && existingCase.getSectionId() == section.getId()
        && existingCase.getSuiteId() == suite.getId()) {
        return existingCase;
      }
    }

    final String lookupField = config.getLookupField();
    // StringUtils.isEmpty is true for both null and empty, so either becomes the same field-name
    // value.
    final String fieldName = StringUtils.isEmpty(lookupField) ? "" : lookupField;
    Case<?> existingCase = api.getCaseApi().findCase(suite, section, fieldName, caseTitle);

    // The suite-wide title search runs only when the section search found nothing and the mode is
    // NAME.
    if (existingCase == null && config.getSectionMode() == SectionMode.NAME) {
      existingCase = api.getCaseApi().getCaseByTitleInSuite(suite, caseTitle);
    }
    return existingCase;
  }

  private String buildSectionPath(final Section parent, final Case<?> testCase) {
    final StringBuilder sb = new StringBuilder();
    appendSectionPath(parent, sb);
    sb.append("").append(testCase.getName());
    return sb.toString();
  }

  /**
   * Recurses to the root first, so names are appended root to leaf. The separator goes only
   * between names, never before the first.
   */
  private void appendSectionPath(final Section section, final StringBuilder sb) {
    final Section parent = section.getParent();
    if (parent != null) {
      appendSectionPath(parent, sb);
    }
    if (sb.length() > 0) {
      sb.append("");
    }
    sb.append(section.getName());
  }
}
