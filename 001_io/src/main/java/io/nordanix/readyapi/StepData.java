/*
 * Mutable step that holds content and expected text without any checks; StepWithResultImpl extends
 * it with result fields.
 */
package io.nordanix.readyapi;

import io.nordanix.testrail.client.model.Step;

public class StepData implements Step {
// ------------------------------ FIELDS ------------------------------

    private String content;
    private String expected;

// --------------------------- CONSTRUCTORS ---------------------------

    public StepData(String content, String expected) {
        // Both values are stored as given, including nulls, and the setters below may replace them
        // at any time.
        this.content = content;
        this.expected = expected;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface Step ---------------------

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getExpected() {
        return expected;
    }

    @Override
    public void setExpected(String expected) {
        this.expected = expected;
    }

}
