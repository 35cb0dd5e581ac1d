/*
 * Test entity whose case id Gson reads from the JSON key "case_id". It carries no name: getName
 * returns null and setName always throws UnsupportedOperationException.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.model.Test;

public class TestBean extends BaseEntity implements Test {
    @SerializedName("case_id")
    private int caseId;

    @Override
    public int getCaseId() {
        return this.caseId;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setName(String name) {
        throw new UnsupportedOperationException();
    }
}
