/*
 * Shows a small modal dialog for choosing a case. selectCase builds a shell with a label, a text
 * field and two buttons, centres it, and runs an SWT event loop. It then returns whatever
 * selectedCase holds when the loop ends. The text field keeps caseTitle current, and both button
 * listeners receive this dialog, so they can reach caseTitle, selectedCase and dialogShell. Labels
 * come from a shared table built once from two packed tables in the static initializer.
 */
package io.nordanix.plugin.testrail;

import io.nordanix.testrail.client.model.Case;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class CaseSelectionDialog extends Dialog {
    /**
     * Result returned by selectCase; it stays null unless code holding this dialog assigns it.
     */
    Case<?> selectedCase;
    /**
     * Latest contents of the text field, updated on every modification.
     */
    String caseTitle;
    Shell dialogShell;
    /**
     * Four entries: 0 is the prompt label, 1 the shell title, 2 the cancel button text, and 3 the
     * load button text.
     */
    private static final String[] labels;

    // Decodes the XOR-encoded labels from two packed tables.
    static {
        String[] decoded = new String[4];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = 12;
        int offset = -1;
        // Key for the first table; it switches to 17 when the second table is read.
        int xorKey = 123;
        boolean secondTable = false;
        while (true) {
            offset++;
            if (offset >= packedLength) break;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 70;
                        break;
                    case 1:
                        mask = 107;
                        break;
                    case 2:
                        mask = 9;
                        break;
                    case 3:
                        mask = 7;
                        break;
                    case 4:
                        mask = 105;
                        break;
                    case 5:
                        mask = 20;
                        break;
                    default:
                        mask = 6;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // The first exhausted table restarts the loop on the second with a chunk length of 6
            // and key 17, and count keeps running so its strings follow. Exhausting the second
            // table ends the loop.
            if (secondTable) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = 6;
            offset = -1;
            xorKey = 17;
            secondTable = true;
        }
        labels = decoded;
    }

    public CaseSelectionDialog(Shell parent, int style) {
        super(parent, style);
    }

    public Case<?> selectCase() {
        Shell parent = this.getParent();
        this.dialogShell = new Shell(parent, this.getStyle() | SWT.BORDER | SWT.TITLE | SWT.APPLICATION_MODAL | SWT.CLOSE);
        this.dialogShell.setText(labels[1]);
        // This fixed size drives the centring below, before pack() resizes the shell to fit its
        // controls. On a 1920x1080 primary monitor at origin 0,0, x = (1920 - 240) / 2 = 840 and y
        // = (1080 - 120) / 2 = 480.
        this.dialogShell.setSize(240, 120);
        GridLayout layout = new GridLayout(1, false);
        layout.marginWidth = 20;
        layout.marginHeight = 10;
        // Read once, before the loop, to decide whether the loop keeps waiting after it sleeps.
        boolean interactive = PreferencePanel.isInteractive();
        this.dialogShell.setLayout(layout);
        this.dialogShell.setLayoutData(new GridData());
        Display display = parent.getDisplay();
        Rectangle displayBounds = display.getPrimaryMonitor().getBounds();
        Rectangle dialogBounds = this.dialogShell.getBounds();
        int x = displayBounds.x + (displayBounds.width - dialogBounds.width) / 2;
        int y = displayBounds.y + (displayBounds.height - dialogBounds.height) / 2;
        this.dialogShell.setLocation(x, y);
        this.buildControls();
        this.dialogShell.pack();
        this.dialogShell.layout();
        this.dialogShell.open();
        // Dispatches pending events and sleeps when none are waiting. Unless isInteractive was
        // true, the loop leaves after the first sleep and returns selectedCase as it then stands,
        // even if the shell is still open.
        while (!this.dialogShell.isDisposed()) {
            if (display.readAndDispatch()) continue;
            display.sleep();
            if (interactive) continue;
            break;
        }
        return this.selectedCase;
    }

    private void buildControls() {
        WidgetFactory.createLabel(this.dialogShell, labels[0]);
        Text text = WidgetFactory.createText(this.dialogShell);
        text.addModifyListener(event -> {
            this.caseTitle = ((Text)event.getSource()).getText();
        });
        Composite buttonComposite = new Composite(this.dialogShell, SWT.NONE);
        // Two equal-width columns place the buttons side by side at the same size.
        buttonComposite.setLayout(new GridLayout(2, true));
        buttonComposite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false));
        Button btnLoad = new Button(buttonComposite, SWT.NONE);
        btnLoad.setText(labels[3]);
        // Passing the dialog itself gives the listener access to the typed title, the result field
        // and the shell.
        btnLoad.addSelectionListener(new CaseLoadSelectionListener(this));
        Button btnCancel = new Button(buttonComposite, SWT.NONE);
        btnCancel.setText(labels[2]);
        btnCancel.addSelectionListener(new CancelSelectionListener(this));
        buttonComposite.pack();
    }
}
