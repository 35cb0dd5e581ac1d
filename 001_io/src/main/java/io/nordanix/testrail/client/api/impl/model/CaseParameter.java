package io.nordanix.testrail.client.api.impl.model;

import java.util.Objects;

public class CaseParameter {

    private final int projectId;

    private final int suiteId;

    private final int sectionId;

    private final String filter;

    public CaseParameter(int projectId, int suiteId, int sectionId) {
        this.projectId = projectId;
        this.suiteId = suiteId;
        this.sectionId = sectionId;
        this.filter = null;
    }

    public CaseParameter(int projectId, int suiteId, String filter) {
        this.projectId = projectId;
        this.suiteId = suiteId;
        this.sectionId = 0;
        this.filter = filter;
    }

    public CaseParameter(int projectId, int suiteId, int sectionId, String filter) {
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

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (o == null || getClass() != o.getClass()){
            return false;
        }
        CaseParameter that = (CaseParameter) o;
        return projectId == that.projectId &&
               suiteId == that.suiteId &&
               sectionId == that.sectionId &&
               Objects.equals(filter, that.filter);
    }

    @Override
    public int hashCode() {
        return Objects.hash(projectId, suiteId, sectionId, filter);
    }
}
