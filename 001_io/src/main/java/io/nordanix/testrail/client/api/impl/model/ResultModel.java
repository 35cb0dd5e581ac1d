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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResultModel extends BaseEntity implements Result {
	private static final Logger LOGGER;

	private static final String[] MESSAGES;

	private final CaseWithResult<?> caseModel;

	private final Status status;

	private final String comment;

	private int assignedToId;

	private List<Attachment> allAttachments;

	// Decodes the XOR-obfuscated string table.
	static {
		final String[] decoded = new String[2];
		int index = 0;
		final String encoded = "";
		final int length = encoded.length();
		char chunkLength = '\u0007';
		int position = -1;
		while (true) {
			position++;
			final char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				final int key;
				switch (j % 7) {
					case 0:
						key = 53;
						break;
					case 1:
						key = 30;
						break;
					case 2:
						key = 78;
						break;
					case 3:
						key = 74;
						break;
					case 4:
						key = 65;
						break;
					case 5:
						key = 18;
						break;
					default:
						key = 14;
						break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			decoded[index++] = new String(chars).intern();
			if ((position += chunkLength) < length) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			break;
		}
		MESSAGES = decoded;
		LOGGER = LoggerFactory.getLogger(ResultModel.class);
	}

	public ResultModel(final CaseWithResult<?> caseModel) {
		this.caseModel = caseModel;

		final Status status = this.caseModel.getStatus();
		if (Status.UNTESTED == status) {
			this.status = null;
			comment = MESSAGES[0];
		} else {
			this.status = status;
			comment = null;
		}

		if (Status.FAILED == status) {
			final User user = this.caseModel.getAssignedTo();
			if (null != user) {
				LOGGER.info(MESSAGES[1], this.caseModel.getName(), user.getName());
				assignedToId = user.getId();
			}
		}
	}

	@Override
	public int getCaseId() {
		return caseModel.getId();
	}

	@Override
	public void setCaseId(final int caseId) {
	}

	@Override
	public String getElapsed() {
		return caseModel.getElapsed();
	}

	@Override
	public void setElapsed(final String elapsed) {
	}

	@Override
	public Status getStatus() {
		return status;
	}

	@Override
	public void setStatus(final Status status) {
	}

	@Override
	public List<? extends StepWithResult> getStepsResults() {
		return caseModel.getSteps();
	}

	@Override
	public void setStepsResults(final List<? extends StepWithResult> results) {
	}

	@Override
	public String getComment() {
		return comment;
	}

	@Override
	public void setComment(final String comment) {
	}

	@Override
	public int getAssignedToId() {
		return assignedToId;
	}

	@Override
	public void setAssignedToId(final int assignedToId) {
	}

	@Override
	public Map<String, String> getCustomFields() {
		return caseModel.getCustomResultFields();
	}

	@Override
	public void setCustomFields(Map<String, String> resultFields) {
		caseModel.setCustomResultFields(resultFields);
	}

	public List<Attachment> getAttachments() {
		if (allAttachments == null) {
			allAttachments = new ArrayList<>();
			for (final StepWithResult stepWithResult : getCaseModel().getSteps()) {
				final List<Attachment> attachments = stepWithResult.getAttachments();
				if (attachments != null) {
					allAttachments.addAll(attachments);
				}
			}
		}
		return allAttachments;
	}

	protected CaseWithResult<? extends StepWithResult> getCaseModel() {
		return caseModel;
	}
}
