package io.nordanix.readyapi;

import com.eviware.soapui.model.iface.MessageExchange;
import com.eviware.soapui.model.testsuite.Assertable;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestStepResult;

import org.apache.commons.lang3.StringUtils;

public class MessageExchangeStepResult<T extends TestStep & Assertable, R extends TestStepResult & MessageExchange> extends AssertionStepResult<T, R> {

	private static final String[] strings;
	static {
		strings = init();
	}

	@SuppressWarnings("unchecked")
	MessageExchangeStepResult(T testStep, R result, TestCaseRunContext runContext) {
		super(testStep, result, runContext);
		String property = DefaultNameResolver.THE_INSTANCE.resolveName(testStep, strings[3] + ProjectProperty.TR_UPLOAD_ATTACHMENTS.getPropertyName() + "");
		if (strings[4].equalsIgnoreCase(property)) {
			addAttachment(testStep.getName() + strings[2], result.getRawRequestData());
			addAttachment(testStep.getName() + strings[0], result.getRawResponseData());
		}
	}

	@Override
	protected String getDescription() {
		StringBuilder buf = new StringBuilder();
		String description = super.getDescription();

		String endpoint = getResult().getEndpoint();
		if (StringUtils.isNotEmpty(endpoint)) {
			buf.append(strings[1])
			   .append(endpoint)
			   .append(System.lineSeparator())
			   .append(System.lineSeparator());
		}
		
		buf.append(description);

		return buf.toString();
	}

	private void addAttachment(String name, byte[] content) {
		if (content != null) {
			addAttachment(new ByteAttachment(name, content));
		}
	}

	// Decodes the XOR-masked string table; each segment is prefixed by its length.
	private static String[] init() {
		String[] table = new String[5];
		java.util.Arrays.fill(table, "");
		int count = 0;
		String data = "";
		int segmentLength = '\u0010';
		int pos = 0;
		boolean secondPart = false;
		while (true) {
			if (pos >= data.length()) return table;
			char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 81;
						break;
					case 1:
						mask = 28;
						break;
					case 2:
						mask = 13;
						break;
					case 3:
						mask = 15;
						break;
					case 4:
						mask = 37;
						break;
					case 5:
						mask = 108;
						break;
					default:
						mask = 2;
						break;
				}
				chars[index] = (char) (chars[index] ^ mask);
				index++;
			} while (index < chars.length);
			table[count++] = new String(chars).intern();
			pos += segmentLength;
			if (pos < data.length()) {
				segmentLength = data.charAt(pos);
				pos++;
			} else if (!secondPart) {
				data = "";
				segmentLength = '\u000b';
				pos = 0;
				secondPart = true;
			} else {
				return table;
			}
		}
	}
}
