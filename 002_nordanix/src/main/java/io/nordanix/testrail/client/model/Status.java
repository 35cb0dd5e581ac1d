/*
 * Ties each result status to its numeric status id twice: Gson writes and reads the number as a
 * string through SerializedName, and the int field serves getStatusId and fromId.
 */
package io.nordanix.testrail.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Result statuses with their TestRail status_id.
 */
public enum Status {
    @SerializedName("1")
    PASSED(1),
    @SerializedName("2")
    BLOCKED(2),
    @SerializedName("3")
    UNTESTED(3),
    @SerializedName("4")
    RETEST(4),
    @SerializedName("5")
    FAILED(5);

    private final int statusId;

    Status(int statusId) {
        this.statusId = statusId;
    }

    public int getStatusId() {
        return statusId;
    }

    /**
     * Scans values() in order; an id with no constant, such as 0 or 6, gives null, so callers must
     * check the result.
     */
    public static Status fromId(int statusId) {
        for (Status status : values()) {
            if (status.statusId == statusId) {
                return status;
            }
        }
        return null;
    }
}
