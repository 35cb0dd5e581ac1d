/*
 * Switches the import page's options off on selection by calling ImportPage.setOptionsEnabled with
 * false. EnableOptionsListener passes true.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DisableOptionsListener
extends SelectionAdapter {
    final ImportPage page;

    DisableOptionsListener(ImportPage page) {
        this.page = page;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        ImportPage.setOptionsEnabled(this.page, false);
    }
}
