package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.model.Section;

public class SectionCloner extends NamedCloner<Section> {

    public static final SectionCloner SECTION_INSTANCE = new SectionCloner();

    private SectionCloner() {}

    @Override
    public void copy(Section currentState, Section tempState) {
        super.copy(currentState, tempState);

        tempState.setDepth(currentState.getDepth());
        tempState.setDescription(currentState.getDescription());
        tempState.setParentId(currentState.getParentId());
        tempState.setSuiteId(currentState.getSuiteId());
    }
}
