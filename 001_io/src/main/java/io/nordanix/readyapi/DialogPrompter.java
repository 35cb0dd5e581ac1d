/*
 * Answers prompts by showing a dialog through UISupport and turning its confirmed and checked
 * states into a Decision. When the environment is headless, no dialog is built; a line is printed
 * and a refusal that is not remembered is returned.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.support.UISupport;

import java.awt.GraphicsEnvironment;

class DialogPrompter implements DecisionPrompter {

    @Override
    public Decision decideForTestCase(TestModelItem testItem, String testCaseName, String message) {
        if (GraphicsEnvironment.isHeadless()) {
            return answerWithoutDisplay(testCaseName + " of " + testItem.getName());
        }
        TestCaseDialog dialog = new TestCaseDialog(testItem, testCaseName, message);
        UISupport.showDialog(dialog);
        // isConfirmed becomes the approval and isChecked the remember flag, matching the
        // constructor's argument order.
        return new Decision(dialog.isConfirmed(), dialog.isChecked());
    }

    @Override
    public Decision decideForItem(ExportItem item) {
        if (GraphicsEnvironment.isHeadless()) {
            return answerWithoutDisplay(item.getName());
        }
        ConfirmDialog dialog = new ConfirmDialog(item);
        UISupport.showDialog(dialog);
        return new Decision(dialog.isConfirmed(), dialog.isChecked());
    }

    /** Without a display the answer is no, as the tool's confirmations answer. */
    private static Decision answerWithoutDisplay(String subject) {
        System.out.println("Change " + subject + ": no (no display)");
        // Because remember is false, a caller such as ProjectSynchronizer stays in ask mode and
        // prompts again for the next item.
        return new Decision(false, false);
    }
}
