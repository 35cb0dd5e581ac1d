/*
 * Holds shared delimiter and label strings, some assigned directly and the rest filled at class
 * load, along with a static flag for tested or untested status. The static block marks the state
 * untested, then runs decode twice over encoded inputs into a five-slot array, the second call
 * starting at the index the first returned. The slots are then copied in a fixed order into the
 * final fields, so reordering the assignments changes which field gets which string.
 */
package io.nordanix.commons.constant;

public class CommonConstants {

    public static final String SLASH = "";
    public static final String COMMA = "";
    public static final String COLON = "";
    public static final String EQUALS = "";
    public static final String NO_BREAK_SPACE = "";

    public static final String NEWLINE_DELIMITER = "\n";
    public static final String HTML_NEWLINE_DELIMITER;
    public static final String REGEX_NEWLINE;

    public static final String LABEL_BEFORE;
    public static final String LABEL_AFTER;
    public static final String UNTESTED_STATUS_COMMENT_DEFAULT_VALUE;

    private static boolean untested;

    static {
        String[] decoded = new String[5];
        // Pre-filling means any slot the decoder never reaches still leaves a non-null constant
        // rather than null.
        java.util.Arrays.fill(decoded, "");
        setUntested(true);
        int count = decode("", 5, 57, decoded, 0);
        decode("", 6, 14, decoded, count);
        HTML_NEWLINE_DELIMITER = decoded[0];
        REGEX_NEWLINE = decoded[1];
        LABEL_AFTER = decoded[2];
        LABEL_BEFORE = decoded[3];
        UNTESTED_STATUS_COMMENT_DEFAULT_VALUE = decoded[4];
    }

    // Decodes length-prefixed, XOR-masked chunks of data into out, starting at index; returns the next free index.
    private static int decode(String data, int length, int key, String[] out, int index) {
        int start = 0;
        while (true) {
            // When start is at or past the end of the input, the current index comes back
            // unchanged and nothing is written.
            if (start >= data.length()) return index;
            char[] chars = data.substring(start, start + length).toCharArray();
            int j = 0;
            do {
                int mask;
                // The mask cycles every seven characters, and each character is combined with key
                // ^ mask; for example, j = 8 gives j % 7 = 1, mask 53, and with key 14 the
                // character is XORed with 59.
                switch (j % 7) {
                    case 0:
                        mask = 37;
                        break;
                    case 1:
                        mask = 53;
                        break;
                    case 2:
                        mask = 60;
                        break;
                    case 3:
                        mask = 101;
                        break;
                    case 4:
                        mask = 74;
                        break;
                    case 5:
                        mask = 73;
                        break;
                    default:
                        mask = 31;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            out[index++] = new String(chars).intern();
            int end = start + length;
            if (end >= data.length()) {
                return index;
            }
            // The character right after each chunk is read as a number giving the next chunk's
            // length, so only the first chunk's length comes from the parameter.
            length = data.charAt(end);
            start = end + 1;
        }
    }

    public static void setUntested(boolean untested) {
        CommonConstants.untested = untested;
    }

    public static boolean isUntested() {
        return untested;
    }

    /**
     * Because the static block sets untested to true, this returns false until setUntested(false)
     * is called.
     */
    public static boolean isTested() {
        return !isUntested();
    }

}
