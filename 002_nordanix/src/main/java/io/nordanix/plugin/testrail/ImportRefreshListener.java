/*
 * Clears the import/export status, passing an empty string and false. It then asks the shared
 * TestRailDataManager to refresh all cached data. The JobStatusListener it passes holds this
 * listener, giving it reach to the dialog, the PO and the tree viewer.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ImportRefreshListener
extends SelectionAdapter {
    final KsImportExportPO importExportPO;
    final TreeViewer viewer;
    final BaseDialog dialog;

    ImportRefreshListener(BaseDialog dialog, KsImportExportPO importExportPO, TreeViewer viewer) {
        this.dialog = dialog;
        this.importExportPO = importExportPO;
        this.viewer = viewer;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        this.importExportPO.setStatusString("", false);
        TestRailDataManager.getInstance().refreshCache(TestRailDataManager.REFRESH_MODE_ALL, new JobStatusListener(this));
    }
}
