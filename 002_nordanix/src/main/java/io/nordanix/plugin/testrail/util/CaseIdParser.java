package io.nordanix.plugin.testrail.util;

/**
 * Reads the TestRail case id a user types: "123" or, as TestRail shows it, "C123".
 */
public final class CaseIdParser {

    private CaseIdParser() {
    }

    /**
     * @return the case id, or 0 when the text holds none (any id of 0 or less is invalid)
     */
    public static int parseId(String text) {
        if (text == null) {
            return 0;
        }
        String id = text.trim();
        if (id.startsWith("C") || id.startsWith("c")) {
            id = id.substring(1);
        }
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
