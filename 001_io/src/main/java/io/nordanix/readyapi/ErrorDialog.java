package io.nordanix.readyapi;

/** An error of the plug-in, closed with OK. */
class ErrorDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;

    ErrorDialog(String title, String message) {
        super(title, message, false);
        addButton("OK", new DialogCloseListener(this));
        pack();
    }
}
