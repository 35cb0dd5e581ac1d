/*
 * Case operations on a TestRail suite. Cases can be listed, found by id, by title or by a key and
 * value within a section or the whole suite, and saved into a section, optionally overwriting an
 * existing case.
 */
package io.nordanix.testrail.client.api;

import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Suite;

import java.util.List;

public interface CaseApi {

    List<Case<?>> getCases(Suite suite, Section section);

    Case<?> getCaseByTitle(Suite suite, Section section, String title);

    Case<?> getCaseByTitleInSuite(Suite suite, String title);

    Case<?> getCaseById(int id);

    boolean saveCase(Section section, Case<?> aCase, boolean overwrite);

    List<Case<?>> getCasesByTitle(Suite suite, String title);

    List<Case<?>> findCases(Suite suite, Section section, String key, String value);

    Case<?> findCase(Suite suite, Section section, String key, String value);
}
