package io.nordanix.testrail.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * How a project keeps its cases: the TestRail suite_mode 1, 2 or 3.
 */
public enum SuiteMode {
    @SerializedName("1")
    SINGLE,
    @SerializedName("2")
    SINGLE_WITH_BASELINE,
    @SerializedName("3")
    MULTIPLE
}
