/*
 * Holds one section of a TestRail suite tree. Gson reads its name, description, suite, parent id
 * and depth; an absent or null parent_id leaves 0. The child sections and cases are transient, so
 * they are built in memory through the lists getSections and getCases create and keep, never read
 * or written as JSON.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Step;

import java.util.ArrayList;
import java.util.List;

public class SectionBean extends BaseEntity implements Section {
    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("suite_id")
    private int suiteId;

    /**
     * An int cannot hold null, so a section without a parent in the JSON reads as 0.
     */
    @SerializedName("parent_id")
    private int parentId;

    /**
     * From "depth"; how many levels the section sits below the top of the tree.
     */
    @SerializedName("depth")
    private int depth;

    /**
     * Child sections, held only in memory; it is created on the first getSections call.
     */
    private transient List<Section> sections;

    /**
     * Cases under this section, held only in memory; created on the first getCases call.
     */
    private transient List<Case<? extends Step>> cases;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getDepth() {
        return depth;
    }

    @Override
    public void setDepth(int depth) {
        this.depth = depth;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int getParentId() {
        return parentId;
    }

    @Override
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    @Override
    public int getSuiteId() {
        return suiteId;
    }

    @Override
    public void setSuiteId(int suiteId) {
        this.suiteId = suiteId;
    }

    @Override
    public List<Section> getSections() {
        // Created once and stored, so children added through the returned list stay attached to
        // this section.
        if (sections == null) {
            sections = new ArrayList<>();
        }
        return sections;
    }

    @Override
    public List<Case<? extends Step>> getCases() {
        // Same lazy creation as getSections, for the cases under this section.
        if (cases == null) {
            cases = new ArrayList<>();
        }
        return cases;
    }

    @Override
    public Section getParent() {
        return null;
    }
}
