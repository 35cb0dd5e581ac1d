/*
 * Matches a section by case-insensitive name and by parent ID; a null parent gives parent ID 0, so
 * only sections whose parent ID is 0 match.
 */
package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.model.Section;

class SectionFilter extends NameFilter<Section> {

	private final int parentId;

	public SectionFilter(String name, Section parent){
		super(name);
		this.parentId = parent != null ? parent.getId() : 0;
	}

	@Override
	public boolean matches(Section section) {
		return super.matches(section) && parentId == section.getParentId();
	}
}
