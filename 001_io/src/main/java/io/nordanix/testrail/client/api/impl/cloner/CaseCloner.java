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

public class CaseCloner <T extends Case<?>> extends EntityCloner <T> {
    private final Cloner<Step> stepCloner;

    public CaseCloner(Cloner<Step> stepCloner) {
        this.stepCloner = stepCloner;
    }

    @Override
    public void copyFields(T source, T target) {
        super.copyFields(source, target);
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

        if (source instanceof CaseWithResult
                && target instanceof CaseWithResult) {
            copyResultFields((CaseWithResult) source, (CaseWithResult) target);
        }

        if (target instanceof CaseBean) {
            List<? extends Step> sourceSteps = source.getSteps();
            if (sourceSteps == null) {
                return;
            }
            List<StepBean> targetSteps = sourceSteps.stream().map(result -> {
                StepBean stepBean;
                if (result instanceof StepWithResult) {
                    stepBean = StepBeanFactory.createWithResult();
                } else {
                    stepBean = StepBeanFactory.create();
                }
                stepCloner.copyFields(result, stepBean);
                return stepBean;
            }).collect(Collectors.toList());
            ((CaseBean) target).setSteps(targetSteps);
        }
    }

    private void copyResultFields(CaseWithResult<?> source, CaseWithResult<?> target) {
        target.setStatus(source.getStatus());
        target.setElapsed(source.getElapsed());
    }
}
