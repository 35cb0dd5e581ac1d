/*
 * Handles one section of a suite together with its parent section, may be interrupted, and exposes
 * the CaseRunner one level below it.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Suite;

public interface SectionRunner {

    void run(Project project, Suite suite, Section section, Section parentSection) throws InterruptedException;

    CaseRunner getCaseRunner();
}
