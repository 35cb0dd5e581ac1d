package io.nordanix.readyapi;

import com.eviware.soapui.support.UISupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A modal question of the plug-in: a message, the buttons that close it (DialogCloseListener sets the answer) and, when
 * asked for, a box to remember the answer. Needs a display: callers answer plainly without one.
 */
class BaseDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    boolean confirmed;
    private final JCheckBox rememberBox = new JCheckBox("Do the same for the others");
    private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    BaseDialog(String title, String message, boolean withRemember) {
        super(UISupport.getMainFrame(), title, true);
        setIconImage(DialogResources.getIcon() != null ? DialogResources.getIcon().getImage() : null);
        JPanel content = new JPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        content.add(new JLabel("<html>" + message.replace("\n", "<br>") + "</html>"), BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        if (withRemember) {
            south.add(rememberBox, BorderLayout.WEST);
        }
        south.add(buttons, BorderLayout.EAST);
        content.add(south, BorderLayout.SOUTH);
        setContentPane(content);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /** Adds a button that closes the dialog (a DialogCloseListener). */
    void addButton(String text, DialogCloseListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        buttons.add(button);
    }

    /** The answer: true for yes. */
    boolean isConfirmed() {
        return confirmed;
    }

    /** Whether the answer counts for the questions that follow. */
    boolean isChecked() {
        return rememberBox.isSelected();
    }
}
