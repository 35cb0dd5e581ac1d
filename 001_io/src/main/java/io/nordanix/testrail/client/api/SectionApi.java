/*
 * Section operations within a suite: lookup by id or name, finding a child of a parent, listing
 * subsections, updating and deleting.
 */
package io.nordanix.testrail.client.api;

import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Suite;

import java.util.List;

public interface SectionApi {

    List<Section> getSections(Suite suite);

    Section getSection(int sectionId);

    Section getSectionByName(Suite suite, String name);

    void updateSection(Project project, Section section);

    Section findSection(Suite suite, Section parent, String name);

    List<Section> getSubSections(Suite suite, Section section);

    void deleteSection(Section section);
}
