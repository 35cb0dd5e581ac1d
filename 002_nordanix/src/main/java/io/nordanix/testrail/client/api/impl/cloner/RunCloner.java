package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.model.Run;

public class RunCloner extends NamedCloner<Run> {
    @Override
    public void copy(Run currentState, Run tempState) {
        super.copy(currentState, tempState);
        tempState.setSuiteId(currentState.getSuiteId());
        tempState.setDescription(currentState.getDescription());
        tempState.setMilestoneId(currentState.getMilestoneId());
        tempState.setCaseIds(currentState.getCaseIds());
        tempState.setConfigIds(currentState.getConfigIds());
        tempState.setIsCompleted(currentState.isCompleted());
    }
}
