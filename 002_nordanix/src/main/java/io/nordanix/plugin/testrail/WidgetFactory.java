/*
 * Builds plain SWT labels and bordered text fields so the plug-in's forms create them in one way.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Creates the plug-in's plain labels and text fields.
 */
final class WidgetFactory {

    /**
     * Holds only static helpers, so the private constructor keeps it from being created.
     */
    private WidgetFactory() {
    }

    static Label createLabel(Composite parent, String text) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(text);
        return label;
    }

    static Text createText(Composite parent) {
        Text text = new Text(parent, SWT.BORDER);
        // The text fills its cell and takes spare width but not spare height; GridData only takes
        // effect when the parent uses a GridLayout.
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        return text;
    }
}
