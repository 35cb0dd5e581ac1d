/*
 * Builds the run and results for one suite of a project, with a MessageLog passed in to collect
 * warnings.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Suite;

public interface RunResultsFactory {

    RunResults createResults(Project project, Suite suite, MessageLog log);
}
