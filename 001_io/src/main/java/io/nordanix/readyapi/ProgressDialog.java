/*
 * A modal, indeterminate progress dialog owned by the tool's main frame, with the same text as its
 * title and its heading.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.support.UISupport;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** Shows that a job runs; closing it cancels the job (WorkerWindowListener). Needs a display. */
class ProgressDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    ProgressDialog(String progressBarLabel) {
        // Because it is modal (true), making it visible blocks the calling thread until the dialog
        // is disposed.
        super(UISupport.getMainFrame(), progressBarLabel, true);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(new JLabel(progressBarLabel), BorderLayout.NORTH);
        content.add(bar, BorderLayout.CENTER);
        setContentPane(content);
        // Closing the window disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }
}
