/*
 * Switches the import page's options on on selection by calling ImportPage.setOptionsEnabled with
 * true. DisableOptionsListener passes false.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EnableOptionsListener
extends SelectionAdapter {
    final ImportPage page;

    EnableOptionsListener(ImportPage page) {
        this.page = page;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        ImportPage.setOptionsEnabled(this.page, true);
    }
}
