package io.nordanix.readyapi;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.support.UISupport;
import com.smartbear.ready.core.RuntimeEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The plug-in's shared helpers. */
public class BuildInfo {

    private static final Logger log = LoggerFactory.getLogger(BuildInfo.class);

    /** Logs a failure and, with a display, shows it. */
    public static void report(Logger logger, String title, String message, Throwable ex) {
        logger.error(title + " " + message, ex);
        if (RuntimeEnvironment.usingGraphicalEnvironment()) {
            UISupport.showErrorMessage(title + "\n" + message);
        }
    }

    /** Makes sure the plug-in's home directory (licence files, log) is there before a job starts. */
    public static void ensureInitialized() {
        HomeDirectoryProvider.THE_INSTANCE.getHomeDirectory();
    }

    public static void ensureLoaded() {
        ensureInitialized();
    }

    /** True when the plug-in is switched on for the project (TR_NORDANIX_PLUGIN). */
    public static boolean isEnabled(Project project) {
        return ProjectSettings.isConfigured(project);
    }

    public static boolean isPluginEnabled(Project project) {
        return isEnabled(project);
    }

    public static boolean isSyncEnabled(Project project) {
        return isEnabled(project);
    }

    public static boolean shouldSync(Project project) {
        return isEnabled(project);
    }

    /** True when the project holds the plug-in's properties at all, whatever their values. */
    public static boolean isApplicable(Project project) {
        return project.getProperty(ProjectProperty.TR_NORDANIX_PLUGIN.getPropertyName()) != null;
    }

    /** True when each test step is a TestRail case of its own. */
    public static boolean isStepSyncEnabled(Project project) {
        return ProjectSettings.isDedicated(project);
    }

    public static void handleDisabled(Project project) {
        log.info("The TestRail plug-in is off for project {}: set its property {} to true", project.getName(),
                ProjectProperty.TR_NORDANIX_PLUGIN.getPropertyName());
    }

    public static String getProperty(Project project, ProjectProperty property) {
        return ProjectSettings.getSetting(project, property);
    }

    public static String propertyOf(Project project, ProjectProperty property) {
        return ProjectSettings.getSetting(project, property);
    }

    /** The value of the property on the case, else its suite, else the project. */
    public static String resolve(String name, TestCase testCase, TestSuite testSuite, Project project) {
        return ProjectSettings.resolvePropertyValue(name, (item, text) -> text, testCase, testSuite, project);
    }

    public static int idOf(TestModelItem item) {
        return ProjectSettings.getItemId(item);
    }

    public static void setIdOf(TestModelItem item, int id) {
        ProjectSettings.setItemId(item, id);
    }

    /** Gives the item the id property, empty, unless it holds one: the export writes the TestRail id there. */
    public static void prepare(TestModelItem item) {
        if (item.getProperty(ProjectProperty.TR_ID.getPropertyName()) == null) {
            item.setPropertyValue(ProjectProperty.TR_ID.getPropertyName(), "");
        }
    }

    /** Prepares the case and, when steps are cases, its steps. */
    public static void prepareCase(TestCase testCase) {
        prepare(testCase);
        if (isStepSyncEnabled(testCase.getTestSuite().getProject())) {
            testCase.getTestStepList().forEach(BuildInfo::prepare);
        }
    }

    public static void configureCase(TestCase testCase) {
        prepareCase(testCase);
    }

    public static void initProperties(TestCase testCase) {
        prepareCase(testCase);
    }

    public static void syncStep(TestStep testStep) {
        prepare(testStep);
    }

    /** Empties the ids a copied case brings along (its own and its steps'), so that it gets TestRail cases of its own. */
    public static void restoreCase(TestCase testCase) {
        initCase(testCase);
        initSteps(testCase);
    }

    public static void initCase(TestCase testCase) {
        setIdOf(testCase, 0);
    }

    public static void initSteps(TestCase testCase) {
        testCase.getTestStepList().forEach(step -> setIdOf(step, 0));
    }
}
