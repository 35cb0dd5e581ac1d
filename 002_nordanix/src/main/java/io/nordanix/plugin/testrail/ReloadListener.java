/*
 * Reloads the import page given at construction each time the control is selected.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ReloadListener
extends SelectionAdapter {
    final ImportPage page;

    ReloadListener(ImportPage importPage) {
        this.page = importPage;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        this.page.reload();
    }
}
