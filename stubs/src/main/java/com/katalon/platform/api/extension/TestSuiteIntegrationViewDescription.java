// Stand-in for the Eclipse-based test IDE's platform API: the extension for a plug-in's part in the test-suite view.
// The host calls createView to put the plug-in's part into a test suite's view, and hands it the part's service.
package com.katalon.platform.api.extension;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public interface TestSuiteIntegrationViewDescription {

    /** Creates the plug-in's part in the view. */
    Control createView(Composite parent, PartActionService partActionService);

    /** What the view's part offers its content: telling the host that the part has unsaved changes. */
    interface PartActionService {
        void markDirty();
    }
}
