package io.nordanix.readyapi;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.testsuite.TestSuite;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps an open project's items ready for the export: when the plug-in is on for it, each suite gets the suite
 * properties it lacks (defaults) and each case (and, when steps are cases, each step) its id property.
 */
public enum ProjectSyncService {
    THE_INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(ProjectSyncService.class);

    public void onProjectLoaded(Project project) {
        if (!BuildInfo.isSyncEnabled(project)) {
            return;
        }
        log.debug("Preparing project {} for TestRail", project.getName());
        for (TestSuite suite : project.getTestSuiteList()) {
            for (SuiteProperty property : SuiteProperty.values()) {
                if (suite.getPropertyValue(property.getPropertyName()) == null) {
                    suite.setPropertyValue(property.getPropertyName(), property.getDefaultValue());
                }
            }
            suite.getTestCaseList().forEach(BuildInfo::prepareCase);
        }
    }

    public void handleProjectAdded(Project project) {
        onProjectLoaded(project);
    }
}
