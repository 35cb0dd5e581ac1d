package io.nordanix.readyapi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles closing of a dialog, the error dialog among them
 */
class DialogCloseListener implements ActionListener {

    private final boolean confirmed;
    final BaseDialog dialog;

    public DialogCloseListener(BaseDialog dialog, boolean confirmed) {
        this.dialog = dialog;
        this.confirmed = confirmed;
    }

    /**
     * Creates new listener for dialog
     *
     * @param dialog error dialog
     */
    DialogCloseListener(ErrorDialog dialog) {
        this(dialog, false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The confirmed flag is set before dispose, so the caller can read the outcome once the
        // dialog has closed.
        dialog.confirmed = confirmed;
        dialog.dispose();
    }
}
