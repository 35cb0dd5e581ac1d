package io.nordanix.readyapi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles closing of error dialog
 */
class DialogCloseListener implements ActionListener {
    final ErrorDialog dialog;

    /**
     * Creates new listener for dialog
     *
     * @param dialog error dialog
     */
    DialogCloseListener(ErrorDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Closes the dialog
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.dispose();
    }
}
