/*
 * Shows a list of case fields as a checkable table and converts between the checked rows and a
 * list of their system names. The constructor sets the field list as the viewer's input, getState
 * reads the checked rows back as names, and resetState followed by applyState restores a saved
 * list. Because applyState only adds checks, callers clear the table first.
 */
package io.nordanix.plugin.testrail;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The project's case fields with a check box each; its state is the system names of the checked fields.
 */
class CaseTable extends Composite {

    private final CheckboxTableViewer viewer;

    CaseTable(Composite parent, int style, List<KsCaseField> fields) {
        super(parent, style);
        setLayout(new FillLayout());
        viewer = CheckboxTableViewer.newCheckList(this, SWT.BORDER);
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setLabelProvider(LabelProvider.createTextProvider(field -> ((KsCaseField) field).getLabel()));
        viewer.setInput(fields);
    }

    List<String> getState() {
        return Arrays.stream(viewer.getCheckedElements())
                .map(field -> ((KsCaseField) field).getSystemName())
                .collect(Collectors.toList());
    }

    void resetState() {
        viewer.setAllChecked(false);
    }

    void applyState(List<String> systemNames) {
        ((List<?>) viewer.getInput()).forEach(field -> {
            // A name that no field in the input carries is ignored; matching is by equal system
            // name.
            if (systemNames.contains(((KsCaseField) field).getSystemName())) {
                viewer.setChecked(field, true);
            }
        });
    }
}
