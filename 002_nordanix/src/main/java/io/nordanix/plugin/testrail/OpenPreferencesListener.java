/*
 * Opens a plugin preference page when selected. It looks up the platform's DialogActionService
 * through ApplicationManager on each click and passes it the page id, which the static initializer
 * builds once. The panel passed in is stored but not used by the shown handler.
 */
package io.nordanix.plugin.testrail;

import com.katalon.platform.api.service.ApplicationManager;
import com.katalon.platform.api.ui.DialogActionService;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class OpenPreferencesListener
extends SelectionAdapter {
    final CaseActionsPanel panel;
    private static final String pageId;

    // Decodes the XOR-encoded page id.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // The do-while body indexes chars[0] before testing, so this guard skips it for a
        // zero-length array.
        if (chars.length > 0)
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 32;
                    break;
                case 1:
                    mask = 72;
                    break;
                case 2:
                    mask = 87;
                    break;
                case 3:
                    mask = 41;
                    break;
                case 4:
                    mask = 42;
                    break;
                case 5:
                    mask = 99;
                    break;
                default:
                    mask = 5;
                    break;
            }
            // Position-cycled seven-value mask combined with 75; for example, position 0 uses 75 ^
            // 32 = 107.
            chars[index] = (char) (chars[index] ^ (75 ^ mask));
            index++;
        } while (index < chars.length);
        pageId = new String(chars).intern();
    }

    OpenPreferencesListener(CaseActionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The service is fetched fresh at each selection rather than held in a field.
        DialogActionService service = ApplicationManager.getInstance().getUIServiceManager().getService(DialogActionService.class);
        service.openPluginPreferencePage(pageId);
    }
}
