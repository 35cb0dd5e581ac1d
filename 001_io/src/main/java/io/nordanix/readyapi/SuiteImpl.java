package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.TestSuite;

import io.nordanix.testrail.client.api.impl.model.SuiteBean;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * A TestRail suite of the export, holding the sections of the tool's suites that go to it. Its run name, plan
 * name and milestone path are those of the first such suite (its own properties, else the project's).
 */
public class SuiteImpl extends SuiteBean {

    public SuiteImpl(String name, TestSuite testSuite) {
        setName(name);
        setConfigIds(new ArrayList<>());
        setRunName(setting(ProjectProperty.TR_RUN_NAME, testSuite));
        setPlanName(setting(ProjectProperty.TR_PLAN_NAME, testSuite));
        setMilestonePath(setting(ProjectProperty.TR_MILESTONE_PATH, testSuite));
    }

    private static String setting(ProjectProperty property, TestSuite testSuite) {
        return ProjectSettings.resolvePropertyValue(property.getPropertyName(), DefaultNameResolver.THE_INSTANCE,
                testSuite, testSuite.getProject());
    }

    @Override
    public List<Case<? extends Step>> getMappedCases() {
        return null;
    }
}
