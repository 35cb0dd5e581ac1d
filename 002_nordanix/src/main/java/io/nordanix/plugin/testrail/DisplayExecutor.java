package io.nordanix.plugin.testrail;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * Runs UI work on the display's thread, from jobs and other threads, and gives the plug-in's colours.
 */
final class DisplayExecutor {

    private DisplayExecutor() {
    }

    /** Runs later on the display's thread and returns at once. */
    static void execute(Runnable runnable) {
        Display.getDefault().asyncExec(runnable);
    }

    /** Runs on the display's thread and waits for it. */
    static void runOnDisplay(Runnable runnable) {
        Display.getDefault().syncExec(runnable);
    }

    static Color getProgressColor() {
        return Display.getDefault().getSystemColor(SWT.COLOR_DARK_GREEN);
    }

    static Color getErrorColor() {
        return Display.getDefault().getSystemColor(SWT.COLOR_RED);
    }
}
