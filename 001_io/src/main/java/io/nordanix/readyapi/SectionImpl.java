package io.nordanix.readyapi;

import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Step;

import java.util.ArrayList;
import java.util.List;

/** A TestRail section of the export: its sub-sections and cases. The id is kept in memory. */
public class SectionImpl implements Section {

    private final Section parent;
    private final List<Section> sections = new ArrayList<>();
    private final List<Case<? extends Step>> cases = new ArrayList<>();
    private int id;
    private String name;
    private String description;
    private int depth;
    private int parentId;
    private int suiteId;

    public SectionImpl(Section parent, String name) {
        this.parent = parent;
        this.name = name;
    }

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
        return sections;
    }

    @Override
    public List<Case<? extends Step>> getCases() {
        return cases;
    }

    @Override
    public Section getParent() {
        return parent;
    }
}
