/*
 * Drives the test-case view through SWT events in one display thread. A timer is set before each
 * button press that opens a dialog, and it later finds that dialog among the shells, acts on it
 * and closes it. Errors and dirty notifications go into lists, which the test checks once the UI
 * work has ended.
 */
package io.nordanix.plugin.testrail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.katalon.platform.api.controller.FolderController;
import com.katalon.platform.api.controller.TestCaseController;
import com.katalon.platform.api.model.ProjectEntity;
import com.katalon.platform.api.model.TestCaseEntity;
import com.katalon.platform.api.service.ApplicationManager;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.ProgressIndicator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The test-case view: a TestRail case id typed into the case dialog is looked up in TestRail. The lookup needs the
 * connection, which needs the password, whose cipher cannot be built (its algorithm names are hidden strings): the
 * dialog shows that error, and the view stays as it was, unlinked and clean.
 */
class CaseViewTest {

    @TempDir
    Path dir;

    @Test
    void aCaseIdPickedIsLookedUpAndTheFailureShownLeavesTheViewUnchanged() throws Exception {
        ProjectEntity project = IdeTestSupport.openProject(dir);
        TestCaseEntity testCase = ApplicationManager.getInstance().getControllerManager()
                .getController(TestCaseController.class).newTestCase(project, ApplicationManager.getInstance()
                        .getControllerManager().getController(FolderController.class).getFolder(project, "Test Cases"),
                        "Login");
        // Gives the configuration a local URL on port 9; the assertions do not depend on anything
        // answering there.
        TestRailDataManager.getInstance().getTestRailConfigPO().setTestRailUrl("http://127.0.0.1:9/");
        List<String> markedDirty = new ArrayList<>();
        List<String> errors = new ArrayList<>();

        IdeTestSupport.onDisplay(() -> {
            Display display = Display.getDefault();
            Shell shell = new Shell(display);
            // The third argument is the view's dirty callback; markedDirty records each call so
            // the test can show that none happened.
            CaseEditor view = new TestRailCaseView().createView(shell, testCase, () -> markedDirty.add("dirty"));
            // Set before the press because pressing opens the case dialog and the press does not
            // return until that dialog is closed; the timer fires from within the dialog's event
            // loop.
            display.timerExec(100, () -> pickCase(display, shell, "C5", errors));

            // The first button under the view's container opens the case dialog.
            IdeTestSupport.find(view.container, Button.class, 0).notifyListeners(SWT.Selection, new Event());

            // After the failed lookup the view has no case id, an empty id field and no unsaved
            // change.
            assertNull(view.caseId);
            assertEquals("", IdeTestSupport.find(view.container, Text.class, 0).getText());
            assertFalse(view.isDirty());
            shell.dispose();
        });
        // Exactly one error must have been taken down.
        assertEquals(1, errors.size(), errors.toString());
        assertTrue(errors.get(0).contains("MessageDigest"), errors.get(0));
        assertTrue(markedDirty.isEmpty());
    }

    /** In the case dialog: types the id and presses Load; takes down the error shown; presses Cancel. */
    private static void pickCase(Display display, Shell main, String id, List<String> errors) {
        // With no shell to exclude besides the main one, this picks the case dialog.
        Shell dialog = otherShell(display, main, null);
        IdeTestSupport.find(dialog, Text.class, 0).setText(id);
        // Scheduled before Load for the same reason: Load shows the error while it is still
        // running.
        display.timerExec(100, () -> closeError(display, main, dialog, errors));
        IdeTestSupport.find(dialog, Button.class, 0).notifyListeners(SWT.Selection, new Event());
        // The second button closes the dialog once Load has returned.
        IdeTestSupport.find(dialog, Button.class, 1).notifyListeners(SWT.Selection, new Event());
    }

    private static void closeError(Display display, Shell main, Shell dialog, List<String> errors) {
        Shell error = otherShell(display, main, dialog);
        // Retries every 100 ms while no new shell is visible, or while the shell found holds a
        // progress indicator, which means the lookup is still running and the error has not yet
        // appeared.
        if (error == null || IdeTestSupport.find(error, ProgressIndicator.class, 0) != null) {
            display.timerExec(100, () -> closeError(display, main, dialog, errors));
            return;
        }
        // The message is taken from the second label of the error shell; if there is none, an
        // empty string is recorded so the count still shows the error.
        Label message = IdeTestSupport.find(error, Label.class, 1);
        errors.add(message == null ? "" : message.getText());
        error.close();
    }

    /** A visible shell other than the main shell and the one given. */
    private static Shell otherShell(Display display, Shell main, Shell besides) {
        List<Shell> shells = new ArrayList<>();
        collect(display.getShells(), shells);
        // Keeps the last matching shell in the depth-first order built by collect.
        return shells.stream().filter(s -> s != main && s != besides && s.isVisible() && !s.isDisposed())
                .reduce((first, second) -> second).orElse(null);
    }

    /**
     * Adds each shell and then, recursively, its child shells.
     */
    private static void collect(Shell[] shells, List<Shell> into) {
        for (Shell shell : shells) {
            into.add(shell);
            collect(shell.getShells(), into);
        }
    }
}
