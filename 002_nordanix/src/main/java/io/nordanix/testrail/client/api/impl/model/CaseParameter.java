/*
 * Carries the project, suite, optional section and optional filter that identify one cases query,
 * as an immutable value with field-by-field equality so it can serve as a map or cache key. Each
 * constructor fills the parts it is not given with defaults: section 0 when only a filter is
 * supplied, filter null when only a section is supplied.
 */
package io.nordanix.testrail.client.api.impl.model;

import java.util.Objects;

public class CaseParameter {
    private final int projectId;
    private final int suiteId;
    private final int sectionId;
    private final String filter;

    public CaseParameter(final int projectId, final int suiteId, final int sectionId) {
        this.projectId = projectId;
        this.suiteId = suiteId;
        this.sectionId = sectionId;
        filter = null;
    }

    /**
     * Section id is set to 0 here, so equals treats this the same as the four-argument form with
     * section 0 and the same filter.
     */
    public CaseParameter(final int projectId, final int suiteId, final String filter) {
        this.projectId = projectId;
        this.suiteId = suiteId;
        sectionId = 0;
        this.filter = filter;
    }

    public CaseParameter(
            final int projectId,
            final int suiteId,
            final int sectionId,
            final String filter
    ) {
        this.projectId = projectId;
        this.suiteId = suiteId;
        this.sectionId = sectionId;
        this.filter = filter;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getSuiteId() {
        return suiteId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getFilter() {
        return filter;
    }

    /**
     * Because of the getClass comparison, an instance of a subclass is never equal to a plain
     * CaseParameter, even with identical fields.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final CaseParameter that = (CaseParameter) o;
        if (projectId != that.projectId) {
            return false;
        }
        if (suiteId != that.suiteId) {
            return false;
        }
        if (sectionId != that.sectionId) {
            return false;
        }
        // Objects.equals makes two null filters equal, so the section-only constructor yields
        // equal keys for equal ids.
        return Objects.equals(filter, that.filter);
    }

    @Override
    public int hashCode() {
        return Objects.hash(projectId, suiteId, sectionId, filter);
    }
}
