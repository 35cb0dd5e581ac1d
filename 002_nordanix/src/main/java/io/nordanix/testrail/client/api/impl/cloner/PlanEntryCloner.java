/*
 * Copies a plan entry's id, name, suite id and runs directly, without the IdentifiableCloner chain
 * or any step handling.
 */
package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.model.PlanEntry;

public class PlanEntryCloner implements Cloner<PlanEntry> {
    @Override
    public void copy(PlanEntry source, PlanEntry target) {
        target.setId(source.getId());
        target.setName(source.getName());
        target.setSuiteId(source.getSuiteId());
        target.setRuns(source.getRuns());
    }
}
