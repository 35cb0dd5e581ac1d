/*
 * Copies every field of a test case from one instance to another: id and name through NamedCloner,
 * then each case field, then status and elapsed time when both sides carry results. When the
 * target is a CaseBean, it rebuilds the step list from new step beans, each filled by the injected
 * step cloner, so the target does not hold the source's step objects.
 */
package io.nordanix.testrail.client.api.impl.cloner;

import io.nordanix.testrail.client.api.impl.model.CaseBean;
import io.nordanix.testrail.client.api.impl.model.StepBean;
import io.nordanix.testrail.client.api.impl.model.StepBeanFactory;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.CaseWithResult;
import io.nordanix.testrail.client.model.Step;
import io.nordanix.testrail.client.model.StepWithResult;

import java.util.List;
import java.util.stream.Collectors;

public class CaseCloner<T extends Case<?>> extends NamedCloner<T> {

    /**
     * Fills each new step bean; the caller supplies it, and BeanFactories passes a StepCloner.
     */
    private final Cloner<Step> stepCloner;

    public CaseCloner(Cloner<Step> stepCloner) {
        this.stepCloner = stepCloner;
    }

    @Override
    public void copy(T source, T target) {
        super.copy(source, target);

        target.setId(source.getId());
        target.setCreatedBy(source.getCreatedBy());
        target.setCreatedOn(source.getCreatedOn());
        target.setEstimate(source.getEstimate());
        target.setEstimateForecast(source.getEstimateForecast());
        target.setMilestoneId(source.getMilestoneId());
        target.setPriorityId(source.getPriorityId());
        target.setRefs(source.getRefs());
        target.setSectionId(source.getSectionId());
        target.setSuiteId(source.getSuiteId());
        target.setTemplateId(source.getTemplateId());
        target.setName(source.getName());
        target.setTypeId(source.getTypeId());
        target.setUpdatedBy(source.getUpdatedBy());
        target.setUpdatedOn(source.getUpdatedOn());
        target.setCustomFieldsValues(source.getCustomFieldsValues());

        // Result fields are copied only when both objects are CaseWithResult; a plain target given
        // a result source keeps no status or elapsed value.
        if ((source instanceof CaseWithResult) && (target instanceof CaseWithResult)) {
            copyResult((CaseWithResult<?>) source, (CaseWithResult<?>) target);
        }
        // Extra logic for CaseBean
        if (target instanceof CaseBean) {
            final List<? extends Step> sourceSteps = source.getSteps();
            // A null step list leaves the target's steps as they were, and no empty list is set;
            // nothing follows this block, so returning early skips no other copying.
            if (sourceSteps == null) {
                return;
            }
            final List<StepBean> targetSteps = sourceSteps.stream().map(step -> {
                final StepBean targetStepBean;
                // StepCloner casts the target to StepWithResult whenever the source is one, so the
                // bean kind chosen here follows the kind of each source step.
                if (step instanceof StepWithResult) {
                    targetStepBean = StepBeanFactory.createWithResult();
                } else {
                    targetStepBean = StepBeanFactory.create();
                }
                stepCloner.copy(step, targetStepBean);
                return targetStepBean;
            }).collect(Collectors.toList());
            ((CaseBean) target).setSteps(targetSteps);
        }
    }

    private void copyResult(CaseWithResult<?> source, CaseWithResult<?> target) {
        target.setStatus(source.getStatus());
        target.setElapsed(source.getElapsed());
    }
}
