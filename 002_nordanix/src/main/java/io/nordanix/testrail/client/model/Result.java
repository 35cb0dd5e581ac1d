/*
 * Recorded outcome for one case: status, elapsed time, comment, assignee, per-step results, and
 * custom field values as a string-to-string map. Unlike CaseWithResult, the assignee is held as a
 * plain int id rather than a User. getType defaults to RESULT.
 */
package io.nordanix.testrail.client.model;

import java.util.List;
import java.util.Map;

public interface Result extends Identifiable {
    int getCaseId();

    void setCaseId(int caseId);

    String getElapsed();

    void setElapsed(String elapsed);

    Status getStatus();

    void setStatus(Status status);

    String getComment();

    void setComment(String comment);

    int getAssignedToId();

    void setAssignedToId(int assignedToId);

    List<? extends StepWithResult> getStepsResults();

    void setStepsResults(List<? extends StepWithResult> stepsResults);

    @Override
    default ObjectType getType() {
        return ObjectType.RESULT;
    }

    Map<String, String> getCustomFields();

    void setCustomFields(Map<String, String> customFields);
}
