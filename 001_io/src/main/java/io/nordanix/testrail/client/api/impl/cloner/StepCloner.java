package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.model.Step;
import io.nordanix.testrail.client.model.StepWithResult;

public class StepCloner<T extends Step> implements Cloner<T> {

    @Override
    public void copyFields(T source, T target) {
        target.setContent(source.getContent());
        target.setExpected(source.getExpected());
        if (source instanceof StepWithResult) {
            copyResultFields((StepWithResult) source, (StepWithResult) target);
        }
    }

    private void copyResultFields(StepWithResult source, StepWithResult target) {
        target.setStatus(source.getStatus());
        target.setActual(source.getActual());
    }
}
