/*
 * Shows name/value pairs as rows of two labels in a two-column grid; populate only appends rows,
 * so callers call clear first.
 */
package io.nordanix.plugin.testrail;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The custom and system field values of the linked TestRail case, one row each.
 */
class CustomFieldsPanel extends Composite {

    CustomFieldsPanel(Composite parent) {
        super(parent, SWT.NONE);
        setLayout(new GridLayout(2, false));
    }

    void clear() {
        for (Control child : getChildren()) {
            child.dispose();
        }
    }

    void populate(Map<String, ?> fields) {
        // The TreeMap copy orders the rows by field name; values are printed with String.valueOf,
        // so a null value shows as "null".
        new TreeMap<>(fields).forEach((name, value) -> {
            WidgetFactory.createLabel(this, name);
            WidgetFactory.createLabel(this, String.valueOf(value));
        });
        // Lays out the parent deeply so the newly added rows get sized.
        getParent().layout(true, true);
    }
}
