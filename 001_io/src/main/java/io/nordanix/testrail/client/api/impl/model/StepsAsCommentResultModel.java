package io.nordanix.testrail.client.api.impl.model;

import io.nordanix.testrail.client.model.CaseWithResult;
import io.nordanix.testrail.client.model.StepWithResult;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StepsAsCommentResultModel extends ResultModel {
	private static final String[] COMMENT_PARTS;

	private String comment;

	// Decodes the XOR-obfuscated string table, stored in two encoded blocks.
	static {
		final String[] decoded = new String[6];
		int index = 0;
		String encoded = "";
		int length = encoded.length();
		char chunkLength = '\u0006';
		int position = -1;
		boolean lastBlock = false;
		while (true) {
			position++;
			final char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				final int key;
				switch (j % 7) {
					case 0:
						key = 59;
						break;
					case 1:
						key = 34;
						break;
					case 2:
						key = 112;
						break;
					case 3:
						key = 97;
						break;
					case 4:
						key = 44;
						break;
					case 5:
						key = 42;
						break;
					default:
						key = 68;
						break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			decoded[index++] = new String(chars).intern();
			if ((position += chunkLength) < length) {
				chunkLength = encoded.charAt(position);
			} else if (!lastBlock) {
				encoded = "";
				length = encoded.length();
				chunkLength = '\u0004';
				position = -1;
				lastBlock = true;
			} else {
				break;
			}
		}
		COMMENT_PARTS = decoded;
	}

	public StepsAsCommentResultModel(final CaseWithResult<?> caseModel) {
		super(caseModel);
	}

	@Override
	public List<? extends StepWithResult> getStepsResults() {
		return Collections.emptyList();
	}

	@Override
	public String getComment() {
		if (comment == null) {
			final List<? extends StepWithResult> steps = getCaseModel().getSteps();

			final StringBuilder sb = new StringBuilder(COMMENT_PARTS[5]).append(COMMENT_PARTS[0]);
			for (int i = 0; i < steps.size(); i++) {
				if (i > 0) {
					sb.append(COMMENT_PARTS[1]);
				}
				final StepWithResult step = steps.get(i);
				sb.append(COMMENT_PARTS[3]).append(step.getContent()).append(COMMENT_PARTS[4]).append(step.getStatus());
				if (StringUtils.isNotEmpty(step.getActual())) {
					sb.append(COMMENT_PARTS[2]).append(step.getActual());
				}
			}
			comment = sb.toString();
		}
		return comment;
	}
}
