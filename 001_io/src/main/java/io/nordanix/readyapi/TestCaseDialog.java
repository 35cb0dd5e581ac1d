package io.nordanix.readyapi;

import com.eviware.soapui.model.TestModelItem;

/** Asks whether a property the user has changed on an item gets the value an entry now gives. */
class TestCaseDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;

    TestCaseDialog(TestModelItem item, String propertyName, String value) {
        super("Overwrite property", "Property " + propertyName + " of " + item.getName()
                + " holds a value of its own.\nSet it to \"" + value + "\"?", true);
        addButton("Yes", new DialogCloseListener(this, true));
        addButton("No", new DialogCloseListener(this, false));
        pack();
    }
}
