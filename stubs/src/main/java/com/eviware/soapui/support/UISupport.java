// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.support;

import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The tool's dialogs. Without a display (GraphicsEnvironment.isHeadless()) nothing blocks: messages go to
 * stdout, confirm answers false and prompt answers null.
 */
public final class UISupport {

    private UISupport() {
    }

    /** The tool's main window; the stand-in has none, so dialogs are centred on the screen. */
    public static JFrame getMainFrame() {
        return null;
    }

    public static void showErrorMessage(String message) {
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println("Error: " + message);
        } else {
            JOptionPane.showMessageDialog(getMainFrame(), message, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    public static boolean confirm(String question, String title) {
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println(title + ": " + question + " -> no (no display)");
            return false;
        }
        return JOptionPane.showConfirmDialog(getMainFrame(), question, title, JOptionPane.YES_NO_OPTION)
                == JOptionPane.YES_OPTION;
    }

    public static String prompt(String question, String title, String value) {
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println(title + ": " + question + " -> no answer (no display)");
            return null;
        }
        return (String) JOptionPane.showInputDialog(getMainFrame(), question, title, JOptionPane.QUESTION_MESSAGE,
                null, null, value);
    }

    public static void showDialog(JDialog dialog) {
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println("Dialog: " + dialog.getTitle() + " (no display)");
            return;
        }
        dialog.setLocationRelativeTo(getMainFrame());
        dialog.setVisible(true);
    }
}
