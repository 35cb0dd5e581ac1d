package io.nordanix.testrail.client;

import io.nordanix.testrail.client.model.Project;

public interface ProjectRunner2 {

    void run(Project project) throws InterruptedException;


    SuiteRunner getSuiteRunner();
}
