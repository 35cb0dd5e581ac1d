/*
 * Stand-in start of the Eclipse-based test IDE, to run its plug-in by hand; not part of the plug-ins.
 * It opens the given project directory as the current project and shows what the command names in an SWT shell, as
 * the IDE would: "settings" the plug-in's settings page (OK saves it), "import" and "export" the plug-in's menu and
 * the dialog it opens, "case" the plug-in's part of a test case's view, "suite" its part of a test suite's view
 * (Save saves the part). Like the IDE, it logs what a plug-in throws and goes on.
 * Usage: KatalonHost settings|import|export|suite <project directory>
 *        KatalonHost case <project directory> <test case id, e.g. "Test Cases/Login">
 */
package stubs;

import com.katalon.platform.api.controller.TestCaseController;
import com.katalon.platform.api.extension.TestSuiteIntegrationViewDescription.PartActionService;
import com.katalon.platform.api.model.ProjectEntity;
import com.katalon.platform.api.service.ApplicationManager;

import io.nordanix.plugin.testrail.CaseEditor;
import io.nordanix.plugin.testrail.PartHost;
import io.nordanix.plugin.testrail.TestRailCaseView;
import io.nordanix.plugin.testrail.TestRailMenu;
import io.nordanix.plugin.testrail.TestRailSettingsPage;
import io.nordanix.plugin.testrail.TestRailSuiteView;

import java.nio.file.Paths;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public final class KatalonHost {

    private interface Action {
        void run() throws Exception;
    }

    private KatalonHost() {
    }

    public static void main(String[] args) {
        if (args.length < 2 || args[0].equals("case") && args.length < 3) {
            System.err.println("Usage: KatalonHost settings|import|export|suite <project directory>\n"
                    + "       KatalonHost case <project directory> <test case id>");
            System.exit(2);
        }
        ProjectEntity project = ApplicationManager.getInstance().openProject(Paths.get(args[1]));
        Display display = new Display();
        Realm.runWithDefault(DisplayRealm.getRealm(display), () -> run(display, project, args));
        display.dispose();
    }

    private static void run(Display display, ProjectEntity project, String[] args) {
        Shell shell = new Shell(display);
        shell.setText("IDE host: " + args[0] + " - " + project.getId());
        shell.setLayout(new GridLayout());
        Menu bar = new Menu(shell, SWT.BAR);
        shell.setMenuBar(bar);
        MenuItem testRail = new MenuItem(bar, SWT.CASCADE);
        testRail.setText("TestRail");
        testRail.setMenu(new Menu(shell, SWT.DROP_DOWN));
        TestRailMenu menu = new TestRailMenu();
        menu.fill(testRail.getMenu());
        switch (args[0]) {
            case "settings" -> {
                TestRailSettingsPage page = new TestRailSettingsPage();
                logFailure(() -> page.createControl(shell));
                page.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
                button(shell, "OK", () -> {
                    if (page.performOk()) {
                        shell.close();
                    }
                });
            }
            case "import" -> display.asyncExec(() -> logFailure(() -> menu.openImportDialog(shell)));
            case "export" -> display.asyncExec(() -> logFailure(() -> menu.openExportDialog(shell)));
            case "case" -> logFailure(() -> {
                PartActionService dirty = () -> shell.setText(shell.getText() + " *");
                CaseEditor view = new TestRailCaseView().createView(shell, ApplicationManager.getInstance()
                        .getControllerManager().getController(TestCaseController.class).getTestCase(project, args[2]), dirty);
                button(shell, "Save", view::save);
            });
            case "suite" -> logFailure(() -> {
                PartActionService dirty = () -> shell.setText(shell.getText() + " *");
                PartHost view = (PartHost) new TestRailSuiteView().createView(shell, dirty);
                button(shell, "Save", view::save);
            });
            default -> System.err.println("Unknown command " + args[0]);
        }
        shell.setSize(1000, 700);
        shell.open();
        while (!shell.isDisposed()) {
            logFailure(() -> {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            });
        }
    }

    private static void button(Shell shell, String text, Action action) {
        Button button = new Button(shell, SWT.PUSH);
        button.setText(text);
        button.addListener(SWT.Selection, event -> logFailure(action));
    }

    private static void logFailure(Action action) {
        try {
            action.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
