/*
 * Wraps one test step and the result of its run as a TestRail step with a result. The status is
 * mapped from the run's status once, at construction, and keeps that value until setStatus
 * replaces it. The actual text is worked out on each read, from the run's messages or the stored
 * reason, unless setActual has fixed it. Attachments collect in a list that addAttachment appends
 * to and setAttachments swaps out.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestStepResult;

import io.nordanix.testrail.client.model.Attachment;
import io.nordanix.testrail.client.model.Status;
import io.nordanix.testrail.client.model.StepWithResult;

import java.util.ArrayList;
import java.util.List;

/** A step of a run's case: the step, what its run gave (status, messages as the actual result) and attachments. */
public class StepResult<T extends TestStep, R extends TestStepResult> extends StepAdapter<T> implements StepWithResult {

    private final R result;
    private final TestCaseRunContext runContext;
    private Status status;
    private String actual;
    private String comment;
    private List<Attachment> attachments = new ArrayList<>();

    StepResult(T testStep, R result, TestCaseRunContext runContext) {
        super(testStep);
        this.result = result;
        this.runContext = runContext;
        this.status = StatusMapper.THE_INSTANCE.map(result.getStatus());
    }

    public R getResult() {
        return result;
    }

    protected TestCaseRunContext getRunContext() {
        return runContext;
    }

    /**
     * The actual result: the messages of the step's run, one a line; without any, the reason the run gave, as
     * TestCaseRunListener.afterStep stored it for the step in the run's context.
     */
    protected String getDescription() {
        // Messages take priority over the stored reason. For messages ["a", "b"] the result is
        // "a", the line separator, then "b". A null or empty array falls through to the context
        // lookup.
        String[] messages = result.getMessages();
        if (messages != null && messages.length > 0) {
            return String.join(System.lineSeparator(), messages);
        }
        // The key is REASON_KEY followed by the step's id. With no run context, or no property
        // under that key, the result is the empty string.
        Object reason = runContext == null ? null
                : runContext.getProperty(TestCaseRunListener.REASON_KEY + getTestStep().getId());
        return reason == null ? "" : reason.toString();
    }

    public void addAttachment(Attachment attachment) {
        attachments.add(attachment);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public String getActual() {
        // A null actual means none was set, so the description is rebuilt on every call. Setting
        // null again brings that fallback back.
        return actual != null ? actual : getDescription();
    }

    @Override
    public void setActual(String actual) {
        this.actual = actual;
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public List<? extends Attachment> getAttachments() {
        return attachments;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAttachments(List<? extends Attachment> attachments) {
        // The unchecked cast keeps the caller's list itself as the store, so later addAttachment
        // calls append to that same list.
        this.attachments = (List<Attachment>) attachments;
    }
}
