/*
 * Keeps test cases and steps in step with suite events through one shared instance. When sync is
 * enabled for its project, a newly added test case first has its case data, properties and steps
 * initialized by BuildInfo, and then its steps are synced. Moved cases and added steps only get
 * their steps synced, and only when step sync is enabled.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.support.TestSuiteListenerAdapter;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestStep;

public class TestSuiteSyncListener extends TestSuiteListenerAdapter {

    public static final TestSuiteSyncListener INSTANCE = new TestSuiteSyncListener();

    private TestSuiteSyncListener() {
    }


    @Override
    public void testCaseAdded(TestCase testCase) {
        var suite = testCase.getTestSuite();
        var project = suite.getProject();

        if (!BuildInfo.isSyncEnabled(project)) {
            return;
        }

        BuildInfo.initCase(testCase);
        BuildInfo.initProperties(testCase);
        BuildInfo.initSteps(testCase);
        syncTestCase(testCase);
    }

    @Override
    public void testCaseMoved(TestCase testCase, int index, int offset) {
        // Unlike testCaseAdded, this path runs no isSyncEnabled check and no initialization.
        syncTestCase(testCase);
    }

    private void syncTestCase(TestCase testCase) {
        var suite = testCase.getTestSuite();
        var project = suite.getProject();
        if (BuildInfo.isStepSyncEnabled(project)) {
            testCase.getTestStepList().forEach(BuildInfo::syncStep);
        }
    }

    @Override
    public void testStepAdded(TestStep testStep, int index) {
        var suite = testStep.getTestCase().getTestSuite();
        var project = suite.getProject();
        if (BuildInfo.isStepSyncEnabled(project)) {
            BuildInfo.syncStep(testStep);
        }
    }

}
