package io.nordanix.readyapi;

import io.nordanix.testrail.client.api.impl.model.SectionBean;
import io.nordanix.testrail.client.model.Section;

/** A TestRail section of the export: its sub-sections and cases. The id is kept in memory. */
public class SectionImpl extends SectionBean {

    private final Section parent;

    public SectionImpl(Section parent, String name) {
        this.parent = parent;
        setName(name);
    }

    @Override
    public Section getParent() {
        return parent;
    }
}
