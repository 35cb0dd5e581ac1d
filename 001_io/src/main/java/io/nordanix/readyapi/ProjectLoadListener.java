/*
 * Hooks project load and suite creation so that test suites get the sync listeners. After a
 * project loads, ProjectSyncService is told first, then each existing suite gets its own
 * SuitePropertyListener plus the shared TestSuiteSyncListener. A suite added later gets the same
 * two listeners, and each of its cases is configured through BuildInfo. Restoring cases, resetting
 * TR_ID and filling in defaults happen only when BuildInfo.shouldSync accepts the suite's project.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.support.ProjectListenerAdapter;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.plugins.ListenerConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ListenerConfiguration
public class ProjectLoadListener extends ProjectListenerAdapter {

    private static final String messagePrefix = decode("");
    private static final Logger log = LoggerFactory.getLogger(ProjectLoadListener.class);


    @Override
    public void afterLoad(Project project) {
        ProjectSyncService.THE_INSTANCE.onProjectLoaded(project);
        // Only suites present at load are covered here; suites created afterwards are handled by
        // testSuiteAdded.
        project.getTestSuiteList().forEach(suite -> {
            suite.addTestPropertyListener(new SuitePropertyListener(suite));
            suite.addTestSuiteListener(TestSuiteSyncListener.INSTANCE);
        });
    }

    @Override
    public void testSuiteAdded(TestSuite suite) {
        // Evaluated once, before the loop, so every case and the later property steps see the same
        // decision.
        boolean syncEnabled = BuildInfo.shouldSync(suite.getProject());
        for (TestCase tc : suite.getTestCaseList()) {
            BuildInfo.configureCase(tc);
            if (syncEnabled) {
                BuildInfo.restoreCase(tc);
            }
        }
        suite.addTestSuiteListener(TestSuiteSyncListener.INSTANCE);

        suite.addTestPropertyListener(new SuitePropertyListener(suite));

        if (syncEnabled) {
            // The reset comes before the defaults. applyDefaultProperties only fills null values,
            // so a property that holds an empty string counts as set there.
            suite.setPropertyValue(ProjectProperty.TR_ID.getPropertyName(), "");
            applyDefaultProperties(suite);
        }
    }

    private void applyDefaultProperties(TestSuite suite) {
        log.debug(messagePrefix + suite.getName());
        for (SuiteProperty prop : SuiteProperty.values()) {
            String name = prop.getPropertyName();
            // A null value marks a property as missing, so any value already present, even an
            // empty one, is kept.
            if (suite.getPropertyValue(name) == null) {
                suite.setPropertyValue(name, prop.getDefaultValue());
            }
        }
    }

    // Decodes a string XOR-ed with a rotating key
    private static String decode(String data) {
        char[] chars = data.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= keyAt(i);
        }
        return new String(chars).intern();
    }

    /**
     * The key repeats every seven characters: index 0 and index 7 both use 11, index 8 uses 68.
     */
    private static int keyAt(int index) {
        switch (index % 7) {
            case 0:
                return 11;
            case 1:
                return 68;
            case 2:
                return 88;
            case 3:
                return 39;
            case 4:
                return 103;
            case 5:
                return 22;
            default:
                return 56;
        }
    }
}
