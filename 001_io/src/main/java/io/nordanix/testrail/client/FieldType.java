/*
 * Maps TestRail field type ids 1 to 12 onto named constants, in both directions.
 */
package io.nordanix.testrail.client;

/**
 * The types of TestRail case and result fields, by their type_id.
 */
public enum FieldType {
    STRING(1),
    INTEGER(2),
    TEXT(3),
    URL(4),
    CHECKBOX(5),
    DROPDOWN(6),
    USER(7),
    DATE(8),
    MILESTONE(9),
    STEPS(10),
    STEP_RESULTS(11),
    MULTI_SELECT(12);

    private final int id;

    FieldType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Scans the twelve constants in order. Any other id, such as 0 or 13, gives null, so callers
     * must handle a missing type.
     */
    public static FieldType fromId(int id) {
        for (FieldType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
