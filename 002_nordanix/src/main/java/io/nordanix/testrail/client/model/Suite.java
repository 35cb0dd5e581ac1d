/*
 * Named test suite in a project, with a description, a URL, baseline, master and completion flags,
 * and a completion date. It also carries run context (run id and name, plan name, milestone path
 * and configuration ids) alongside its sections and mapped cases. The sections and mapped cases
 * have no setters here, and getType defaults to SUITE.
 */
package io.nordanix.testrail.client.model;

import java.util.Date;
import java.util.List;

public interface Suite extends HasName {
    Date getCompletedOn();

    void setCompletedOn(Date completedOn);

    String getDescription();

    void setDescription(String description);

    boolean isBaseline();

    void setBaseline(boolean baseline);

    boolean isCompleted();

    void setCompleted(boolean completed);

    boolean isMaster();

    void setMaster(boolean master);

    int getProjectId();

    void setProjectId(int projectId);

    String getUrl();

    void setUrl(String url);

    List<Section> getSections();

    int getRunId();

    void setRunId(int runId);

    String getRunName();

    void setRunName(String runName);

    String getPlanName();

    void setPlanName(String planName);

    String getMilestonePath();

    void setMilestonePath(String milestonePath);

    List<Case<? extends Step>> getMappedCases();

    List<Integer> getConfigIds();

    void setConfigIds(List<Integer> configIds);

    @Override
    default ObjectType getType() {
        return ObjectType.SUITE;
    }
}
