/*
 * Copies a test result: id through IdentifiableCloner, then case id, elapsed time, status, comment
 * and assignee. Custom fields and step results are copied only when the target is a ResultBean.
 * Each step result goes into a new with-result step bean that the injected step cloner fills.
 */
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
    public void copy(Result source, Result target) {
        super.copy(source, target);
        target.setCaseId(source.getCaseId());
        target.setElapsed(source.getElapsed());
        target.setStatus(source.getStatus());
        target.setComment(source.getComment());
        target.setAssignedToId(source.getAssignedToId());
        if (target instanceof ResultBean) {
            target.setCustomFields(source.getCustomFields());
            final List<? extends StepWithResult> sourceStepsResults = source.getStepsResults();
            // A null source list leaves the target's step results untouched; custom fields were
            // already copied above.
            if (sourceStepsResults == null) {
                return;
            }

            target.setStepsResults(
                    sourceStepsResults.stream().map(sourceStep -> {
                        // Every source entry is a StepWithResult, so StepCloner also copies status
                        // and actual into this bean.
                        final StepWithResultBean targetStep = StepBeanFactory.createWithResult();
                        stepCloner.copy(sourceStep, targetStep);
                        return targetStep;
                    }).collect(Collectors.toList())
            );
        }
    }
}
