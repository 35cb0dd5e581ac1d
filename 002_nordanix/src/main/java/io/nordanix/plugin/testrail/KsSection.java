/*
 * Holds one TestRail section's id, name, description, suite, parent and depth as plain fields for
 * Gson and Java serialization. The tree is kept only as ids: getSections, getCases and getParent
 * hold no links, so code walking the tree matches parentId against section ids, as
 * TestRailImporter does with the list it fetches.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.annotations.Expose;

import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Step;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A TestRail section as the settings keep it (a node of the suite/section tree).
 */
public class KsSection implements Section, Serializable {

    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    private int suiteId;
    /**
     * 0 marks a top section of the suite; SuiteExporter.section sets 0 for a null parent, and
     * TestRailImporter starts its search from parent id 0.
     */
    @Expose
    private int parentId;
    @Expose
    private int depth;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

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
        return Collections.emptyList();
    }

    @Override
    public List<Case<? extends Step>> getCases() {
        return Collections.emptyList();
    }

    /**
     * Always null, even for a nested section; use getParentId to find the parent.
     */
    @Override
    public Section getParent() {
        return null;
    }
}
