/*
 * Holds the error message Gson reads from an error response body.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

public class ErrorBean {
    @SerializedName("error")
    private String error;

    public String getError() {
        return error;
    }
}
