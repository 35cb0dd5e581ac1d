/*
 * Copies a section: id and name through NamedCloner, then depth, description, parent id and suite
 * id.
 */
package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.model.Section;

public class SectionCloner extends NamedCloner<Section> {

    /**
     * Single shared instance; the constructor is private.
     */
    public static final SectionCloner SECTION_INSTANCE = new SectionCloner();

    private SectionCloner() {}

    @Override
    public void copy(Section source, Section target) {
        super.copy(source, target);

        target.setDepth(source.getDepth());
        target.setDescription(source.getDescription());
        target.setParentId(source.getParentId());
        target.setSuiteId(source.getSuiteId());
    }
}
