/*
 * Adapts a case with its recorded outcome into a Result. The constructor fixes status, comment and
 * assignee once from the case: an untested case gets a null status and a fallback comment, other
 * cases keep their status and an empty comment becomes null, and a failed case with an assignee
 * logs and records that user's id. Case id, elapsed time, step results and custom fields are
 * instead read from the wrapped case on each call, and attachments are gathered once and cached.
 */
package io.nordanix.testrail.client.api.impl.model;

import io.nordanix.testrail.client.model.Attachment;
import io.nordanix.testrail.client.model.CaseWithResult;
import io.nordanix.testrail.client.model.Result;
import io.nordanix.testrail.client.model.Status;
import io.nordanix.testrail.client.model.StepWithResult;
import io.nordanix.testrail.client.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResultModel extends BaseEntity implements Result {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResultModel.class);

    private final CaseWithResult<?> caseModel;
    private final Status status;
    private final String comment;
    /**
     * Left at 0 unless the case failed and has an assignee.
     */
    private int assignedToId;

    /**
     * Lazily built cache of step and case attachments; null means it has not been built yet.
     */
    private List<Attachment> allAttachments;

    /**
     * Two-entry table filled once by the static initializer: entry 0 is the comment used for
     * untested cases that have none, and entry 1 is the log message pattern taking the case name
     * and assignee name.
     */
    private static final String[] STRINGS;

    // Decodes the obfuscated string table used by this class
    static {
        final String[] decoded = new String[2];
        java.util.Arrays.fill(decoded, "");
        int index = 0;
        final String encoded = "";
        final int length = encoded.length();
        int chunkLength = 7;
        int offset = -1;
        while (true) {
            offset++;
            if (offset >= length) break;
            final char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                final int mask;
                switch (position % 7) {
                    case 0:
                        mask = 2;
                        break;
                    case 1:
                        mask = 69;
                        break;
                    case 2:
                        mask = 26;
                        break;
                    case 3:
                        mask = 30;
                        break;
                    case 4:
                        mask = 60;
                        break;
                    case 5:
                        mask = 20;
                        break;
                    default:
                        mask = 66;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (77 ^ mask));
                position++;
            } while (position < chars.length);
            decoded[index++] = new String(chars).intern();
            if ((offset += chunkLength) >= length) {
                break;
            }
            chunkLength = encoded.charAt(offset);
        }
        STRINGS = decoded;
    }

    /**
     * StringUtils.isNotEmpty treats both null and "" as empty, so either yields the fallback for
     * untested cases and null for all others.
     */
    public ResultModel(final CaseWithResult<?> caseModel) {
        this.caseModel = caseModel;
        final Status status = caseModel.getStatus();
        if (Status.UNTESTED == status) {
            this.status = null;
            comment = StringUtils.isNotEmpty(caseModel.getComment()) ?
                    caseModel.getComment() :
                    STRINGS[0];
        } else {
            this.status = status;
            comment = StringUtils.isNotEmpty(caseModel.getComment()) ?
                    caseModel.getComment() :
                    null;
            // Only failures carry an assignee here; a failed case with no assignee leaves
            // assignedToId at 0 and logs nothing.
            if (Status.FAILED == status) {
                final User assignedTo = caseModel.getAssignedTo();
                if (null != assignedTo) {
                    LOGGER.info(STRINGS[1], caseModel.getName(), assignedTo.getName());
                    assignedToId = assignedTo.getId();
                }
            }
        }
    }

    @Override
    public int getCaseId() {
        return caseModel.getId();
    }

    @Override
    public void setCaseId(final int id) {
    }

    @Override
    public String getElapsed() {
        return caseModel.getElapsed();
    }

    @Override
    public void setElapsed(String timeSpent) {
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public void setStatus(Status status) {
    }

    @Override
    public List<? extends StepWithResult> getStepsResults() {
        return (List<? extends StepWithResult>) caseModel.getSteps();
    }

    @Override
    public void setStepsResults(List<? extends StepWithResult> steps) {
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public void setComment(String comment) {
    }

    @Override
    public int getAssignedToId() {
        return assignedToId;
    }

    @Override
    public void setAssignedToId(int userId) {
    }

    @Override
    public Map<String, String> getCustomFields() {
        return caseModel.getCustomResultFields();
    }

    /**
     * Writes straight through to the wrapped case, so the new map is what getCustomFields returns
     * afterwards.
     */
    @Override
    public void setCustomFields(Map<String, String> fields) {
        caseModel.setCustomResultFields(fields);
    }

    /**
     * Built on first call: attachments of each step in step order, then those of the case itself,
     * with null lists skipped; later changes to the case's steps or attachments are not picked up
     * because the cached list is returned from then on.
     */
    public List<Attachment> getAttachments() {
        if (allAttachments == null) {
            allAttachments = new ArrayList<>();
            final List<? extends StepWithResult> steps = getCaseModel().getSteps();
            if (steps != null) {
                for (final StepWithResult step : steps) {
                    final List<? extends Attachment> stepAttachments = step.getAttachments();
                    if (stepAttachments != null) {
                        allAttachments.addAll(stepAttachments);
                    }
                }
            }
            final List<? extends Attachment> caseAttachments = caseModel.getAttachments();
            if (caseAttachments != null) {
                allAttachments.addAll(caseAttachments);
            }
        }

        return allAttachments;
    }

    protected CaseWithResult<? extends StepWithResult> getCaseModel() {
        return caseModel;
    }
}
