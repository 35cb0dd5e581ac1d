/*
 * Single test step: the action text and the expected outcome, both mutable.
 */
package io.nordanix.testrail.client.model;

public interface Step {
    String getContent();

    void setContent(String content);

    String getExpected();

    void setExpected(String expected);
}
