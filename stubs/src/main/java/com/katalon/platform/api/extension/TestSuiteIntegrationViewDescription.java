// Stand-in for the Eclipse-based test IDE's platform API: the extension for a plug-in's part in the test-suite view.
// Only the nested service the plug-in calls is given; the host hands it to the view it creates.
package com.katalon.platform.api.extension;

public interface TestSuiteIntegrationViewDescription {

    /** What the view's part offers its content: telling the host that the part has unsaved changes. */
    interface PartActionService {
        void markDirty();
    }
}
