/*
 * Exposes attachment operations by checking the given result or test and passing the call to the
 * shared request executor. Uploads go through uploadAttachment with the result's id, and listing
 * goes through get with the test's id. Argument error texts come from a static string table that
 * is built once, when the class loads.
 */
package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.api.impl.model.AttachmentBean;
import io.nordanix.testrail.client.model.Result;
import io.nordanix.testrail.client.model.Test;

import java.io.InputStream;
import java.util.List;
import java.util.Objects;

public class AttachmentApi extends BaseApi implements io.nordanix.testrail.client.api.AttachmentOperations {

	public AttachmentApi(io.nordanix.testrail.client.api.RequestExecutor client) {
		super(client);
	}

	@Override
	public String addResultAttachment(Result result, String filePath, InputStream fileData) {
		// A null result fails with a NullPointerException carrying a table message, and a result
		// whose id is zero or negative fails in requireValidId, so no upload starts in either
		// case.
		requireValidId(Objects.requireNonNull(result, messages[0]));
		
		return getClient().uploadAttachment(ApiActions.ADD_RESULT_ATTACHMENT, 
				result.getId(), filePath, fileData);
	}

	@Override
	public List<AttachmentBean> getTestAttachments(Test test) {
		requireValidId(Objects.requireNonNull(test, messages[1]));
		
		return getClient().get(ApiEndpoints.TEST_ATTACHMENTS, test.getId());
	}
	
	private final static String[] messages;

	// decodes the message table
	static {
		String[] decoded = new String[2];
		java.util.Arrays.fill(decoded, "");
		int index = 0;
		String str = "";
		int length = str.length();
		int offset = 14;
		int i = -1;
		// Each pass XORs a chunk of offset characters with a key that repeats every seven
		// positions, then reads the next chunk's length from the character just after that chunk.
		for (;;) {
			i++;
			if (i >= length) break;
			char[] chars = str.substring(i, i + offset).toCharArray();
			int j = 0;
			do {
				int m;
				switch (j % 7) {
				case 0:
					m = 0x13;
					break;

				case 1:
					m = 0x33;
					break;

				case 2:
					m = 0xf;
					break;

				case 3:
					m = 0x7a;
					break;

				case 4:
					m = 0x76;
					break;

				case 5:
					m = 0x70;
					break;

				default:
					m = 0x21;
				}
				chars[j] = (char) (chars[j] ^ m);
				j++;
			} while (j < chars.length);
			decoded[index++] = new String(chars).intern();
			i += offset;
			if (i < length)
				offset = str.charAt(i);
			else
				break;
		}
		messages = decoded;
	}
}
