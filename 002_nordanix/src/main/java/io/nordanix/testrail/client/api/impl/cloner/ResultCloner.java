package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.api.impl.model.ResultBean;
import io.nordanix.testrail.client.api.impl.model.StepBeanFactory;
import io.nordanix.testrail.client.api.impl.model.StepWithResultBean;
import io.nordanix.testrail.client.model.Result;
import io.nordanix.testrail.client.model.Step;
import io.nordanix.testrail.client.model.StepWithResult;

import java.util.List;
import java.util.stream.Collectors;

public class ResultCloner extends IdentifiableCloner<Result> {

    private final Cloner<Step> stepCloner;

    public ResultCloner(Cloner<Step> stepCloner) {
        this.stepCloner = stepCloner;
    }

    @Override
    public void copy(Result currentState, Result tempState) {
        super.copy(currentState, tempState);
        tempState.setCaseId(currentState.getCaseId());
        tempState.setElapsed(currentState.getElapsed());
        tempState.setStatus(currentState.getStatus());
        tempState.setComment(currentState.getComment());
        tempState.setAssignedToId(currentState.getAssignedToId());
        if (tempState instanceof ResultBean) {
            tempState.setCustomFields(currentState.getCustomFields());
            final List<? extends StepWithResult> sourceStepsResults = currentState.getStepsResults();
            if (sourceStepsResults == null) {
                return;
            }

            tempState.setStepsResults(
                    sourceStepsResults.stream().map(sourceStep -> {
                        final StepWithResultBean targetStep = StepBeanFactory.createWithResult();
                        stepCloner.copy(sourceStep, targetStep);
                        return targetStep;
                    }).collect(Collectors.toList())
            );
        }
    }
}
