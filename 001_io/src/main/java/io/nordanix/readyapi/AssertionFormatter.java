/*
 * Builds one multi-line text from ReadyAPI test assertions, one line per assertion. Each line
 * holds the assertion's label and, when the constructor flag is set, a fixed prefix followed by
 * the assertion's status. Every call adds to a single buffer owned by the instance, so the text
 * keeps growing until getText reads it, and only a new instance starts empty.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.TestAssertion;

import java.util.List;

/**
 * Formats several test assertions into single string value.
 */
public class AssertionFormatter {

    private final StringBuilder text = new StringBuilder();
    private final boolean includeStatus;

    /**
     * Creates new formatter
     *
     * @param includeStatus - whether to include assertion validation status
     */
    public AssertionFormatter(boolean includeStatus) {
        this.includeStatus = includeStatus;
    }

    /**
     * Appends one assertion
     *
     * @param assertion assertion
     * @return current object
     */
    public AssertionFormatter append(TestAssertion assertion) {
        // The separator goes before every label except the first, so the text never ends with a
        // line break: labels A and B give A, a line separator, then B.
        if (text.length() > 0) {
            text.append(System.lineSeparator());
        }
        text.append(assertion.getLabel());

        if (includeStatus) {
            // The prefix is built once in the static block below. The status is joined by string
            // concatenation, so a null status shows as null.
            text.append(statusPrefix + assertion.getStatus());
        }

        return this;
    }

    /**
     * Appends several assertions
     *
     * @param assertions assertions
     * @return current object
     */
    public AssertionFormatter appendAll(List<TestAssertion> assertions) {
        // The flag is read once, before the loop. When it is set, only the first assertion of the
        // list is appended and the method returns at once. An empty list appends nothing in either
        // case.
        boolean externalJumper = AbstractCaseFactory.enabled;
        for (TestAssertion assertion : assertions) {
            AssertionFormatter this2 = append(assertion);
            if (externalJumper) {
                return this2;
            }

            if (externalJumper) {
                break;
            }
        }
        return this;
    }

    /**
     * Returns current assertions as single string value separated with line separators
     *
     * @return - string
     */
    public String getText() {
        return text.toString();
    }
    private static final String statusPrefix;
    static {
        // Each character is XORed with a key chosen by its position modulo 7, and the result is
        // interned. For example, position 9 gives 9 % 7 = 2 and so key 124.
        char[] chars = "".toCharArray();
        int charsCount = chars.length;
        int offset = 0;
        if (chars.length > 0)
        do {
            int key;
            switch (offset % 7)
            {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 63;
                    break;
                case 4:
                    key = 92;
                    break;
                case 5:
                    key = 9;
                    break;
                default:
                    key = 17;
                    break;
            }
            chars[offset] = (char)(chars[offset] ^ key);
            offset++;
        } while (offset < charsCount);
        statusPrefix = new String(chars).intern();
    }
}
