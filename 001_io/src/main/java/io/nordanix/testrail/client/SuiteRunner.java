/*
 * Handles a whole suite of a project and exposes the SectionRunner one level below it, which in
 * turn exposes a CaseRunner.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Suite;

public interface SuiteRunner {

    void run(Project project, Suite suite) throws InterruptedException;

    SectionRunner getSectionRunner();
}
