package io.nordanix.readyapi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener implements ActionListener {

    private final boolean confirmed;
    final BaseDialog dialog;

    public DialogCloseListener(BaseDialog dialog, boolean confirmed) {
        this.dialog = dialog;
        this.confirmed = confirmed;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The confirmed flag is set before dispose, so the caller can read the outcome once the
        // dialog has closed.
        dialog.flag = confirmed;
        dialog.dispose();
    }
}
