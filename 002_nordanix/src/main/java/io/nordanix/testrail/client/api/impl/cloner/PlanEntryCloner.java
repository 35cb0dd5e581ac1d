package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.model.PlanEntry;

public class PlanEntryCloner implements Cloner<PlanEntry> {
    @Override
    public void copy(PlanEntry currentState, PlanEntry tempState) {
        tempState.setId(currentState.getId());
        tempState.setName(currentState.getName());
        tempState.setSuiteId(currentState.getSuiteId());
        tempState.setRuns(currentState.getRuns());
    }
}
