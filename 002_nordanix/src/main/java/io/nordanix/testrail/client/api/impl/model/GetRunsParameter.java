/*
 * Bundles the project id and suite id of a runs query into one value that is fixed at construction
 * and has no setters.
 */
package io.nordanix.testrail.client.api.impl.model;

public class GetRunsParameter {
    private final int projectId;
    private final int suiteId;

    public GetRunsParameter(final int projectId, final int suiteId) {
        this.projectId = projectId;
        this.suiteId = suiteId;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getSuiteId() {
        return suiteId;
    }
}
