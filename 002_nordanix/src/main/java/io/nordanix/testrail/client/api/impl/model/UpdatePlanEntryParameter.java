/*
 * Immutable pair of a numeric plan id and a string entry id, set in the constructor and only read
 * afterwards.
 */
package io.nordanix.testrail.client.api.impl.model;

public class UpdatePlanEntryParameter {
    private final int planId;
    private final String entryId;

    public UpdatePlanEntryParameter(int planId, String entryId) {
        this.planId = planId;
        this.entryId = entryId;
    }

    public int getPlanId() {
        return this.planId;
    }

    public String getEntryId() {
        return this.entryId;
    }
}
