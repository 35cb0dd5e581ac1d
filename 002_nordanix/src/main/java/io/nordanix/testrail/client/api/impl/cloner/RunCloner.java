/*
 * Copies a test run: id and name through NamedCloner, then suite, description, milestone, case
 * ids, config ids and completion flag.
 */
package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.model.Run;

public class RunCloner extends NamedCloner<Run> {
    @Override
    public void copy(Run source, Run target) {
        super.copy(source, target);
        target.setSuiteId(source.getSuiteId());
        target.setDescription(source.getDescription());
        target.setMilestoneId(source.getMilestoneId());
        target.setCaseIds(source.getCaseIds());
        target.setConfigIds(source.getConfigIds());
        target.setCompleted(source.isCompleted());
    }
}
