/*
 * Copies a suite: id and name through NamedCloner, then baseline and master flags, completion flag
 * and date, description, URL and project id.
 */
package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.model.Suite;

public class SuiteCloner extends NamedCloner<Suite> {

    /**
     * Shared instance; the constructor is private, and the cloner keeps no state.
     */
    public static final SuiteCloner SUITE_INSTANCE = new SuiteCloner();

    private SuiteCloner() {
    }

    @Override
    public void copy(Suite source, Suite target) {
        super.copy(source, target);

        target.setBaseline(source.isBaseline());
        target.setCompleted(source.isCompleted());
        target.setCompletedOn(source.getCompletedOn());
        target.setDescription(source.getDescription());
        target.setMaster(source.isMaster());
        target.setUrl(source.getUrl());
        target.setProjectId(source.getProjectId());
    }
}
