package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.model.Suite;

public class SuiteCloner extends NamedCloner<Suite> {

    public static final SuiteCloner SUITE_INSTANCE = new SuiteCloner();

    private SuiteCloner() {
    }

    @Override
    public void copy(Suite currentState, Suite tempState) {
        super.copy(currentState, tempState);

        tempState.setBaseline(currentState.isBaseline());
        tempState.setCompleted(currentState.isCompleted());
        tempState.setCompletedOn(currentState.getCompletedOn());
        tempState.setDescription(currentState.getDescription());
        tempState.setMaster(currentState.isMaster());
        tempState.setUrl(currentState.getUrl());
        tempState.setProjectId(currentState.getProjectId());
    }
}
