/*
 * Asks the shared TestRailDataManager to refresh all cached data when selected. It passes null as
 * the job listener, so no completion callback is registered from here.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshCacheListener
extends SelectionAdapter {
    final CaseActionsPanel panel;

    RefreshCacheListener(CaseActionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        TestRailDataManager.getInstance().refreshCache(TestRailDataManager.REFRESH_MODE_ALL, null);
    }
}
