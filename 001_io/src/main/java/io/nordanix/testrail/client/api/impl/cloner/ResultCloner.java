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
    public void copyFields(Result source, Result target) {
        super.copyFields(source, target);
        target.setCaseId(source.getCaseId());
        target.setElapsed(source.getElapsed());
        target.setStatus(source.getStatus());
        target.setComment(source.getComment());
        target.setAssignedToId(source.getAssignedToId());
        if (target instanceof ResultBean) {
            List<? extends Step> stepsResults = source.getStepsResults();
            if (stepsResults == null) {
                return;
            }
            target.setCustomFields(source.getCustomFields());
            List<StepWithResult> targetStepsResults = stepsResults.stream().map(result -> {
                StepWithResultBean stepWithResultBean = StepBeanFactory.createWithResult();
                stepCloner.copyFields(result, stepWithResultBean);
                return stepWithResultBean;
            }).collect(Collectors.toList());
            target.setStepsResults(targetStepsResults);
        }
    }
}
