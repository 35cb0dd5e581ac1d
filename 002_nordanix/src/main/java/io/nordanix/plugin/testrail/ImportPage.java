/*
 * Builds a three-column layout: a file text field with a Browse button, then a pair of radio
 * buttons with Reload, then a full-width group of result check boxes. The radio listeners and
 * Reload receive the page. setOptionsEnabled turns the check boxes on or off. reload returns the
 * page to an empty path with the first radio chosen and the check boxes disabled. In this
 * constructor, only the path's modify listener reports to markDirty.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * The test-suite view's section for a results file: the file, chosen with Browse, and whether only the chosen options
 * of it are taken; Reload starts the section afresh.
 */
class ImportPage extends Composite {

    final Text filePathText;
    private final Button allOption;
    private final Button someOption;
    private final Composite options;

    ImportPage(Composite parent, MarkDirtyListener markDirty) {
        super(parent, SWT.NONE);
        setLayout(new GridLayout(3, false));
        WidgetFactory.createLabel(this, "Results file");
        filePathText = WidgetFactory.createText(this);
        Button browse = new Button(this, SWT.PUSH);
        browse.setText("Browse...");
        browse.addSelectionListener(new BrowseFileListener(this));
        allOption = new Button(this, SWT.RADIO);
        allOption.setText("All results");
        allOption.addSelectionListener(new DisableOptionsListener(this));
        someOption = new Button(this, SWT.RADIO);
        someOption.setText("Chosen results");
        someOption.addSelectionListener(new EnableOptionsListener(this));
        Button reload = new Button(this, SWT.PUSH);
        reload.setText("Reload");
        reload.addSelectionListener(new ReloadListener(this));
        options = new Composite(this, SWT.NONE);
        options.setLayout(new GridLayout());
        options.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
        for (String option : new String[] {"Passed", "Failed"}) {
            Button check = new Button(options, SWT.CHECK);
            check.setText(option);
            // Each check box starts ticked; reload disables them without changing their ticks.
            check.setSelection(true);
        }
        // Called before the modify listener is added, so clearing the path here doesn't mark the
        // view dirty.
        reload();
        filePathText.addModifyListener(event -> markDirty.widgetSelected(null));
    }

    static void setOptionsEnabled(ImportPage page, boolean enabled) {
        for (Control option : page.options.getChildren()) {
            option.setEnabled(enabled);
        }
    }

    /** Clears the file and takes all results again. */
    void reload() {
        filePathText.setText("");
        allOption.setSelection(true);
        // Setting a radio button's selection in code doesn't unselect its siblings, so both are
        // set.
        someOption.setSelection(false);
        setOptionsEnabled(this, false);
    }
}
