/*
 * Copies a step's content and expected text. When the source is a StepWithResult, it also copies
 * the status and actual result.
 */
package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.model.Step;
import io.nordanix.testrail.client.model.StepWithResult;

/**
 * @see Step
 * @see StepWithResult
 */
public class StepCloner<T extends Step> implements Cloner<T> {

    @Override
    public void copy(T sourceObject, T targetObject) {
        targetObject.setContent(sourceObject.getContent());
        targetObject.setExpected(sourceObject.getExpected());

        // Only the source is checked, yet the target is cast too, so a with-result source needs a
        // with-result target or a ClassCastException is thrown.
        if (sourceObject instanceof StepWithResult) {
            copyResult((StepWithResult) sourceObject, (StepWithResult) targetObject);
        }
    }

    private void copyResult(StepWithResult sourceObject, StepWithResult targetObject) {
        targetObject.setStatus(sourceObject.getStatus());
        targetObject.setActual(sourceObject.getActual());
    }
}
