package io.nordanix.readyapi;

/** Asks whether the property of an entry no longer exported is removed from the test cases. */
class ConfirmDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;

    ConfirmDialog(ExportItem item) {
        super("Remove property", "Entry " + item.getId() + " is no longer exported.\nRemove its property "
                + item.getName() + " from every test case?", true);
        addButton("Yes", new DialogCloseListener(this, true));
        addButton("No", new DialogCloseListener(this, false));
        pack();
    }
}
