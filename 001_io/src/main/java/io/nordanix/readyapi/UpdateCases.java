package io.nordanix.readyapi;

/** Which cases a project run pushes to TestRail instead of running. */
public enum UpdateCases {
    ALL;

    /** The constant of that name, case ignored; null for any other text. */
    public static UpdateCases fromString(String value) {
        for (UpdateCases mode : values()) {
            if (mode.name().equalsIgnoreCase(value)) {
                return mode;
            }
        }
        return null;
    }
}
