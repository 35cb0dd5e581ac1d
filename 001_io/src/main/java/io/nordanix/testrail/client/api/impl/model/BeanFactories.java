package io.nordanix.testrail.client.api.impl.model;

import io.nordanix.testrail.client.api.impl.AbstractBeanFactory;
import io.nordanix.testrail.client.api.impl.cloner.Cloner;
import io.nordanix.testrail.client.api.impl.cloner.CaseCloner;
import io.nordanix.testrail.client.api.impl.cloner.ProjectCloner;
import io.nordanix.testrail.client.api.impl.cloner.SectionCloner;
import io.nordanix.testrail.client.api.impl.cloner.SuiteCloner;
import io.nordanix.testrail.client.api.impl.cloner.ResultCloner;
import io.nordanix.testrail.client.api.impl.cloner.StepCloner;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Identifiable;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Result;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Suite;

import java.util.function.Supplier;

public final class BeanFactories {

    public static final BeanFactory<Project> PROJECT_FACTORY = create(
            ProjectBean::new,
            ProjectCloner.INSTANCE);

    public static final BeanFactory<Case<?>> CASE_FACTORY = create(
            CaseBean::new,
            new CaseCloner<>(new StepCloner<>()));

    public static final BeanFactory<Suite> SUITE_FACTORY = create(
            SuiteBean::new,
            SuiteCloner.INSTANCE);

    public static final BeanFactory<Section> SECTION_FACTORY = create(
            SectionBean::new,
            SectionCloner.INSTANCE);

    public static final BeanFactory<Result> RESULTS_FACTORY = create(
            ResultBean::new,
            new ResultCloner(new StepCloner<>()));

    private BeanFactories(){
    }

    private static <T extends Identifiable> BeanFactory<T> create(
            Supplier<T> constructorFunction,
            Cloner<T> cloner) {
        return new AbstractBeanFactory<T>(cloner) {
            @Override
            protected T createNewObject() {
                return constructorFunction.get();
            }
        };
    }

}
