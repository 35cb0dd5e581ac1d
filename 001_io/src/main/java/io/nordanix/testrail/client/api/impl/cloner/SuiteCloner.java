package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.model.Suite;

public class SuiteCloner extends EntityCloner<Suite> {

    public static final SuiteCloner INSTANCE = new SuiteCloner();

    private SuiteCloner(){}

    @Override
    public void copyFields(Suite source, Suite target) {
        super.copyFields(source, target);
        target.setBaseline(source.isBaseline());
        target.setCompleted(source.isCompleted());
        target.setCompletedOn(source.getCompletedOn());
        target.setDescription(source.getDescription());
        target.setMaster(source.isMaster());
        target.setUrl(source.getUrl());
        target.setProjectId(source.getProjectId());
    }
}
