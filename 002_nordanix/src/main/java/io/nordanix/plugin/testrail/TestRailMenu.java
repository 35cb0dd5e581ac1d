package io.nordanix.plugin.testrail;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * The extension the host calls for the plug-in's menu: import TestRail cases into a folder, export a folder to
 * TestRail.
 */
public class TestRailMenu {

    public void fill(Menu menu) {
        MenuItem importItem = new MenuItem(menu, SWT.PUSH);
        importItem.setText("Import from TestRail...");
        importItem.addListener(SWT.Selection, event -> openImportDialog(menu.getShell()));
        MenuItem exportItem = new MenuItem(menu, SWT.PUSH);
        exportItem.setText("Export to TestRail...");
        exportItem.addListener(SWT.Selection, event -> openExportDialog(menu.getShell()));
    }

    public void openImportDialog(Shell shell) {
        new ImportExportDialog(shell, SWT.NONE).showDialog();
    }

    public void openExportDialog(Shell shell) {
        new TestRailImportExportDialog(shell, SWT.NONE).show();
    }
}
