/*
 * Handles one test case, given the project, suite and section that hold it; the call may be
 * interrupted.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Suite;

public interface CaseRunner {

    void run(Project project, Suite suite, Section section, Case<?> testCase) throws InterruptedException;
}
