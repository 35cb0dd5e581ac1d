/*
 * Entry inside a plan, identified by a string id rather than the int id of Identifiable, which it
 * does not extend. It links a suite id to its runs and configuration ids.
 */
package io.nordanix.testrail.client.model;

import java.util.List;

public interface PlanEntry {
    String getId();

    void setId(String id);

    String getName();

    void setName(String name);

    int getSuiteId();

    void setSuiteId(int suiteId);

    List<? extends Run> getRuns();

    void setRuns(List<? extends Run> runs);

    List<Integer> getConfigIds();

    void setConfigIds(List<Integer> configIds);
}
