/*
 * Marks a part as having unsaved changes on any selection. It sets the host's dirty flag, tells
 * the platform's PartActionService, and then runs SelectionAdapter's default handling. Both marks
 * are made, so the host's own flag and the platform's view agree.
 */
package io.nordanix.plugin.testrail;

import com.katalon.platform.api.extension.TestSuiteIntegrationViewDescription;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MarkDirtyListener
extends SelectionAdapter {
    final PartHost host;
    final TestSuiteIntegrationViewDescription.PartActionService partActionService;

    MarkDirtyListener(PartHost host, TestSuiteIntegrationViewDescription.PartActionService partActionService) {
        this.host = host;
        this.partActionService = partActionService;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        this.host.dirty = true;
        this.partActionService.markDirty();
        super.widgetSelected(e);
    }
}
