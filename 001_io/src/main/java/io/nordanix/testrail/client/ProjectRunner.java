/*
 * Runs against one project, may be interrupted, and exposes its suite runner.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.model.Project;

public interface ProjectRunner {

    void run(Project project) throws InterruptedException;


    SuiteRunner getSuiteRunner();
}
