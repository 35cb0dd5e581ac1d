/*
 * Copies a project: id and name through NamedCloner, then announcement, completion flag and date,
 * announcement visibility, suite mode and URL.
 */
package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.model.Project;

public class ProjectCloner extends NamedCloner<Project> {

    /**
     * Shared instance; the constructor is private, and the cloner keeps no state between calls.
     */
    public static final ProjectCloner PROJECT_INSTANCE = new ProjectCloner();

    private ProjectCloner() {
    }

    @Override
    public void copy(Project source, Project target) {
        super.copy(source, target);
        target.setAnnouncement(source.getAnnouncement());
        target.setCompleted(source.isCompleted());
        target.setCompletedOn(source.getCompletedOn());
        target.setShowAnnouncement(source.isShowAnnouncement());
        target.setSuiteMode(source.getSuiteMode());
        target.setUrl(source.getUrl());
    }
}
