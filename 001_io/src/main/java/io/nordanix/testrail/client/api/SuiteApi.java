/*
 * Suite operations on a project: listing, lookup by name or id, updating and deleting.
 */
package io.nordanix.testrail.client.api;

import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Suite;

import java.util.List;

public interface SuiteApi {

    List<Suite> getSuites(Project project);

    Suite getSuiteByName(Project project, String name);

    Suite getSuite(int id);

    void updateSuite(Suite suite);

    void deleteSuite(Suite suite);
}
