package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.model.Project;

public class ProjectCloner extends NamedCloner<Project> {

    public static final ProjectCloner PROJECT_INSTANCE = new ProjectCloner();

    private ProjectCloner() {
    }

    @Override
    public void copy(Project currentState, Project tempState) {
        super.copy(currentState, tempState);
        tempState.setAnnouncement(currentState.getAnnouncement());
        tempState.setCompleted(currentState.isCompleted());
        tempState.setCompletedOn(currentState.getCompletedOn());
        tempState.setShowAnnouncement(currentState.isShowAnnouncement());
        tempState.setSuiteMode(currentState.getSuiteMode());
        tempState.setUrl(currentState.getUrl());
    }
}
