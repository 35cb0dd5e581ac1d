/*
 * Copies a case chosen in a CaseSelectionDialog into a CaseEditor. It stores the case and suite
 * ids, refills the custom-fields panel, and shows the matching case type and priority names from
 * the project config. It then marks the editor dirty both locally and through the platform
 * service. An exception from any of these steps is shown in an error dialog whose title is built
 * once in the static initializer.
 */
package io.nordanix.plugin.testrail;

import io.nordanix.testrail.client.model.Case;

import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

class CaseImportListener
extends SelectionAdapter {
    final Composite testIdComposite;
    final CaseEditor editor;
    private static final String errorTitle;

    // Decodes the XOR-encoded error title.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // The do-while body indexes chars[0] before any test, so this guard skips it for a
        // zero-length array.
        if (chars.length > 0)
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 108;
                    break;
                case 1:
                    mask = 95;
                    break;
                case 2:
                    mask = 74;
                    break;
                case 3:
                    mask = 98;
                    break;
                case 4:
                    mask = 89;
                    break;
                case 5:
                    mask = 22;
                    break;
                default:
                    mask = 84;
                    break;
            }
            // Same seven-position mask cycle as the other listeners, here combined with 43.
            chars[index] = (char) (chars[index] ^ (43 ^ mask));
            index++;
        } while (index < chars.length);
        errorTitle = new String(chars).intern();
    }

    CaseImportListener(CaseEditor editor, Composite composite) {
        this.editor = editor;
        this.testIdComposite = composite;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        CaseSelectionDialog dialog = new CaseSelectionDialog(this.testIdComposite.getShell(), SWT.NONE);
        Case<?> selectedCase = dialog.selectCase();
        // A null result leaves the editor completely untouched.
        if (selectedCase == null) {
            return;
        }
        try {
            this.editor.caseId = String.valueOf(selectedCase.getId());
            this.editor.suiteId = String.valueOf(selectedCase.getSuiteId());
            // The ids are kept as strings on the editor, and updateCaseIds receives the values
            // just stored.
            this.editor.updateCaseIds(this.editor.caseId, this.editor.suiteId);
            Map customFields = TestRailDataManager.getCustomFields(selectedCase);
            // Clearing comes first so that fields from a previously imported case do not remain
            // alongside the new ones.
            this.editor.customFieldsPanel.clear();
            this.editor.customFieldsPanel.populate(customFields);
            // If no case type or priority matches the case's id, the field keeps its old text
            // instead of being blanked.
            this.editor.settings.getProjectConfigPO().getCaseTypes().stream().filter(type -> type.getId() == selectedCase.getTypeId()).findAny().ifPresent(selectedType -> this.editor.caseTypeField.setText(selectedType.getName()));
            this.editor.settings.getProjectConfigPO().getPriorities().stream().filter(priority -> priority.getId() == selectedCase.getPriorityId()).findAny().ifPresent(selectedPriority -> this.editor.priorityField.setText(selectedPriority.getName()));
            // Reached only when every earlier step succeeded, so a failed import is never marked
            // as an unsaved change.
            this.editor.dirty = true;
            this.editor.partActionService.markDirty();
        }
        catch (Exception e1) {
            // Steps that finished before the exception keep their effect. The editor is not marked
            // dirty.
            MessageDialog.openError(this.editor.container.getShell(), errorTitle, e1.getMessage());
            return;
        }
    }
}
