/*
 * Opens the editor's secondaryLink with the system's default program through SWT Program.launch.
 * The link is read at click time, so later changes to the field take effect.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

class OpenSecondaryLinkListener
extends SelectionAdapter {
    final CaseEditor editor;

    OpenSecondaryLinkListener(CaseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        Program.launch(this.editor.secondaryLink);
    }
}
