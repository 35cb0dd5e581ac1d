/*
 * Contract for a TestRail run. It carries the suite and milestone it belongs to, a description,
 * the case and configuration ids it covers, and a completed flag. The URL is read-only, and
 * getType is fixed at RUN.
 */
package io.nordanix.testrail.client.model;

import java.util.List;

public interface Run extends HasName {
    int getSuiteId();

    void setSuiteId(int suiteId);

    String getDescription();

    void setDescription(String description);

    int getMilestoneId();

    void setMilestoneId(int milestoneId);

    List<Integer> getCaseIds();

    void setCaseIds(List<Integer> caseIds);

    List<Integer> getConfigIds();

    void setConfigIds(List<Integer> configIds);

    boolean isCompleted();

    void setCompleted(boolean completed);

    String getUrl();

    @Override
    default ObjectType getType() {
        return ObjectType.RUN;
    }
}
