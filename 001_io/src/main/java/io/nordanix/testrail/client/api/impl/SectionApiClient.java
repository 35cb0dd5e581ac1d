/*
 * Section operations go through the BaseApi client. Listing fetches all sections of a suite by
 * project and suite id. Name and parent lookups pass a filter to findMatching. Sub-sections are
 * picked out locally from the full list by parent id. Saving delegates to saveIdentifiable with
 * both the add and the update actions, and a cloner copies the server reply back into the caller's
 * section. Exception messages come from a table built once in the static initializer.
 */
package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.SectionApi;
import io.nordanix.testrail.client.api.impl.cloner.Cloner;
import io.nordanix.testrail.client.api.impl.cloner.SectionCloner;
import io.nordanix.testrail.client.api.impl.model.SectionParameter;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Suite;

import java.util.ArrayList;
import java.util.List;

public class SectionApiClient extends BaseApi implements SectionApi {
  
  /**
   * The cloner is shared through SectionCloner.SECTION_INSTANCE rather than created per client.
   */
  private final Cloner<Section> sectionCloner;
  /**
   * Exception message table; each check uses a fixed index.
   */
  private static final String[] STRINGS;

  static {
    // The five slots start non-null; two unpack calls fill them in order, the second starting
    // where the first stopped.
    String[] values = new String[5];
    java.util.Arrays.fill(values, "");
    int count = unpack("", 15, values, 0);
    unpack("", 21, values, count);
    STRINGS = values;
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
   * Each char is XORed in place with one of seven keys, picked by its index modulo 7.
   */
  private static String decode(char[] chars) {
    int index = 0;
    do {
      int key;
      switch (index % 7) {
        case 0:
          key = 18;
          break;
        case 1:
          key = 72;
          break;
        case 2:
          key = 26;
          break;
        case 3:
          key = 94;
          break;
        case 4:
          key = 90;
          break;
        case 5:
          key = 109;
          break;
        default:
          key = 84;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }
  
  public SectionApiClient(RequestExecutor executor) {
    super(executor);
    this.sectionCloner = SectionCloner.SECTION_INSTANCE;
  }

  @Override
  public List<Section> getSections(Suite suite) {
    if (suite == null) {
      return null;
    }
    return fetchSections(suite.getProjectId(), suite.getId());
  }
  
  private List<Section> fetchSections(int projectId, int suiteId) {
    // Both ids must be positive, since the endpoint is keyed on the pair.
    if (projectId <= 0 || suiteId <= 0) {
      throw new IllegalArgumentException(STRINGS[4]);
    }
    return getClient()
        .get(ApiEndpoints.GET_SECTIONS, new SectionParameter(projectId, suiteId));
  }

  @Override
  public Section getSection(int sectionId) {
    // No id check here; the id goes straight to the endpoint.
    return getClient().get(ApiEndpoints.GET_SECTION, sectionId);
  }

  @Override
  public Section getSectionByName(Suite suite, String name) {
    return findMatching(ApiEndpoints.GET_SECTIONS, 
        new SectionParameter(suite.getProjectId(), suite.getId()), new NameFilter<>(name));
  }

  @Override
  public void updateSection(Project project, Section section) {
    // The suite id is checked on the section itself and the project id on the project. The section
    // id is passed unchecked to saveIdentifiable along with both the add and the update actions.
    // The lambda copies the reply into the caller's section and returns null only to satisfy a
    // function that needs a result.
    final int suiteId = section.getSuiteId();
    if (suiteId <= 0) {
      throw new IllegalArgumentException(STRINGS[1]);
    }
    final int sectionId = section.getId();
    final int projectId = project.getId();
    if (projectId <= 0) {
      throw new IllegalArgumentException(STRINGS[2]);
    }
    // build a save identifiable.
    saveIdentifiable(ApiActions.ADD_SECTION, ApiActions.UPDATE_SECTION,
        section, projectId, sectionId, (src, dst) -> {
          sectionCloner.copy(src, dst);
          return null;
        });
  }

  @Override
  public Section findSection(Suite suite, Section parent, String name) {
    // Matching is done by SectionFilter on both name and parent, over all sections of the suite.
    final int projectId = suite.getProjectId();
    final int suiteId = suite.getId();
    // look up the matching section under the parent
    return findMatching(ApiEndpoints.GET_SECTIONS, new SectionParameter(projectId, suiteId),
        new SectionFilter(name, parent));
  }

  @Override
  public List<Section> getSubSections(Suite suite, Section section) {
    // Returns null, not an empty list, when the suite has no sections or is null. It returns an
    // empty list when sections exist but none has this parent. Only direct children, found by
    // parentId, are included.
    List<Section> allSections = getSections(suite);
    if (allSections == null || allSections.isEmpty()) {
      return null;
    }
    List<Section> subSections = new ArrayList<>();
    int sectionId = section.getId();
    // filter the list based on the parent
    for (Section local : allSections) {
      if (sectionId == local.getParentId()) {
        subSections.add(local);
      }
    }
    return subSections;
  }

  @Override
  public void deleteSection(Section section) {
    // A null section fails with a table message before its id is read.
    if (section == null) {
      throw new NullPointerException(STRINGS[0]);
    }
    final int id = section.getId();
    if (id <= 0) {
      throw new IllegalArgumentException(STRINGS[3]);
    }
    
    // execute the delete request
    getClient().post(ApiActions.DELETE_SECTION, null, section.getId());
  }
  
}
