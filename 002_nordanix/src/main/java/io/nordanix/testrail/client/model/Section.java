/*
 * Named section within a suite that forms a tree: depth and parent id place it, getParent and
 * getSections link it to the sections around it, and getCases lists its cases. getType defaults to
 * SECTION.
 */
package io.nordanix.testrail.client.model;

import java.util.List;

public interface Section extends HasName {
    int getDepth();

    void setDepth(int depth);

    String getDescription();

    void setDescription(String description);

    int getParentId();

    void setParentId(int parentId);

    int getSuiteId();

    void setSuiteId(int suiteId);

    List<Section> getSections();

    List<Case<? extends Step>> getCases();

    Section getParent();

    @Override
    default ObjectType getType() {
        return ObjectType.SECTION;
    }
}
