/*
 * Lets the user pick a file for the import page. On a button selection it opens an SWT open-file
 * dialog, sets its title and filters from strings built once in the static initializer, and copies
 * the chosen path into the page's filePathText field. The string table is shared by every instance
 * and is filled before widgetSelected can index it.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;

class BrowseFileListener
extends SelectionAdapter {
    final ImportPage page;
    /**
     * Three entries: index 2 is the dialog title, and indexes 0 and 1 are the filter extensions.
     * The array is pre-filled so that any slot left unset holds an empty string rather than null.
     */
    private static final String[] dialogStrings;

    // Decodes the XOR-encoded dialog strings from a packed table.
    static {
        String[] decoded = new String[3];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Length of the first chunk only; each later chunk length is read from the character that
        // follows the previous chunk.
        int chunkLength = 5;
        // Starts at -1 because the loop increments before it reads, so the first chunk begins at
        // 0; the same increment later steps past each length character.
        int offset = -1;
        while (true) {
            offset++;
            if (offset >= packedLength) break;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 52;
                        break;
                    case 1:
                        mask = 121;
                        break;
                    case 2:
                        mask = 3;
                        break;
                    case 3:
                        mask = 96;
                        break;
                    case 4:
                        mask = 56;
                        break;
                    case 5:
                        mask = 68;
                        break;
                    default:
                        mask = 60;
                        break;
                }
                // The mask cycles through seven values by position and is combined with 53, so
                // position 0 uses 53 ^ 52 = 1 and position 7 wraps back to that same value.
                chars[index] = (char) (chars[index] ^ (53 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            break;
        }
        dialogStrings = decoded;
    }

    BrowseFileListener(ImportPage importPage) {
        this.page = importPage;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        FileDialog dialog = new FileDialog(this.page.getShell(), SWT.OPEN);
        dialog.setText(dialogStrings[2]);
        // The two extensions are offered as separate filter choices in the dialog.
        dialog.setFilterExtensions(new String[]{dialogStrings[0], dialogStrings[1]});
        String path = dialog.open();
        // open() returns null when the dialog is cancelled
        if (path != null) {
            // Only a confirmed choice overwrites the field, so cancelling keeps any path already
            // entered.
            this.page.filePathText.setText(path);
        }
    }
}
