/*
 * Holds one test step's action text and expected outcome as a mutable bean, with Gson mapping the
 * JSON keys "content" and "expected" onto the two fields. Equality and hash code both depend on
 * exactly those two fields and treat nulls alike, so beans with the same text behave as one key in
 * sets and maps. toString puts table entries around the raw field values. The constructor is
 * package-private, so code outside the package obtains instances through StepBeanFactory.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.model.Step;

public class StepBean implements Step {
    @SerializedName("content")
    private String content;
    @SerializedName("expected")
    private String expected;
    /**
     * Filled once by the static block below; toString reads slots 0 and 1, so the array must keep
     * at least two entries.
     */
    private static final String[] STRINGS;

    // Decodes the string constants used by toString.
    static {
        String[] decoded = new String[2];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        char segmentLength = '\u0012';
        int position = -1;
        while (true) {
            position++;
            if (position >= encodedLength) break;
            char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 7) {
                    case 0:
                        key = 20;
                        break;
                    case 1:
                        key = 73;
                        break;
                    case 2:
                        key = 6;
                        break;
                    case 3:
                        key = 25;
                        break;
                    case 4:
                        key = 95;
                        break;
                    case 5:
                        key = 101;
                        break;
                    default:
                        key = 104;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (28 ^ key));
            }
            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) >= encodedLength) {
                break;
            }
            segmentLength = encoded.charAt(position);
        }
        STRINGS = decoded;
    }

    /**
     * Package-private, so outside callers go through StepBeanFactory.create.
     */
    StepBean() {
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getExpected() {
        return this.expected;
    }

    @Override
    public void setExpected(String expected) {
        this.expected = expected;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.content == null ? 0 : this.content.hashCode());
        result = prime * result + (this.expected == null ? 0 : this.expected.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (!(o instanceof StepBean)) {
            return false;
        } else {
            StepBean bean = (StepBean)o;
            if (this.content == null) {
                if (bean.content != null) {
                    return false;
                }
            } else if (!this.content.equals(bean.content)) {
                return false;
            }

            if (this.expected == null) {
                if (bean.expected != null) {
                    return false;
                }
            } else if (!this.expected.equals(bean.expected)) {
                return false;
            }

            return true;
        }
    }

    @Override
    public String toString() {
        // Values are appended unchanged, so a null field prints as "null" between the quote marks.
        return new StringBuilder().append(STRINGS[0]).append(this.content).append('\'').append(STRINGS[1]).append(this.expected).append('\'').append('}').toString();
    }
}
