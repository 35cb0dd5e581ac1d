package io.nordanix.readyapi;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.support.UISupport;

class DialogPrompter implements DecisionPrompter {

    @Override
    public Decision decideForTestCase(TestModelItem testItem, String testCaseName, String message) {
        TestCaseDialog dialog = new TestCaseDialog(testItem, testCaseName, message);
        UISupport.showDialog(dialog);
        return new Decision(dialog.getFlag(), dialog.isChecked());
    }

    @Override
    public Decision decideForItem(ExportItem item) {
        ConfirmDialog dialog = new ConfirmDialog(item);
        UISupport.showDialog(dialog);
        return new Decision(dialog.getFlag(), dialog.isChecked());
    }
}
