/*
 * Builds a check box above a two-column grid that holds two label-and-combo sections, each bound
 * to a pair of ResultsConfigPO properties: an item list and the chosen name. The grid starts
 * disabled. ConfigSelectionListener is attached both to the check box and to the first section's
 * combo, and it receives the panel and the grid. Every combo and the check box also report to the
 * markDirty listener.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The test-suite view's section for the TestRail configuration of the run: a configuration group and one of its
 * configurations. The check box enables the section.
 */
class ConfigPanel extends Composite {

    final Button enableCheckbox;
    final Section primarySection;
    final Section secondarySection;

    ConfigPanel(Composite parent, ResultsConfigPO results, MarkDirtyListener markDirty) {
        super(parent, SWT.NONE);
        setLayout(new GridLayout());
        enableCheckbox = new Button(this, SWT.CHECK);
        enableCheckbox.setText("Run with a configuration");
        Composite sections = new Composite(this, SWT.NONE);
        sections.setLayout(new GridLayout(2, false));
        sections.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        primarySection = new Section(sections, "Configuration group", results, "confGroupStr", "confGroupName", markDirty);
        secondarySection = new Section(sections, "Configuration", results, "configStr", "configName", markDirty);
        primarySection.combo.addSelectionListener(new ConfigSelectionListener(this, sections));
        enableCheckbox.addSelectionListener(new ConfigSelectionListener(this, sections));
        enableCheckbox.addSelectionListener(markDirty);
        // Starts disabled to match the unchecked box; the check box is not a child of the grid, so
        // it stays usable.
        setChildrenEnabled(sections, false);
    }

    /**
     * Only the direct children's flags change, not the parent's own.
     */
    static void setChildrenEnabled(Composite parent, boolean enabled) {
        for (Control child : parent.getChildren()) {
            child.setEnabled(enabled);
        }
    }

    /** A label and a combo bound to a list of names and the chosen name. */
    static class Section implements DataBindingHelper {

        final Combo combo;
        private final DataBindingContext bindings = new DataBindingContext();

        Section(Composite parent, String label, ResultsConfigPO results, String itemsProperty, String valueProperty,
                MarkDirtyListener markDirty) {
            WidgetFactory.createLabel(parent, label);
            combo = new Combo(parent, SWT.READ_ONLY | SWT.DROP_DOWN);
            combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            // The combo's items come from itemsProperty and its selection from valueProperty; each
            // section keeps its own context, so refresh updates only that section.
            bindCombo(bindings, combo, ResultsConfigPO.class, results, itemsProperty, valueProperty);
            combo.addSelectionListener(markDirty);
        }

        /** Shows the names and the choice the settings hold now. */
        void refresh() {
            // Pushes the model's values to the combo, the direction needed after the settings
            // object changes outside the view.
            bindings.updateTargets();
        }
    }
}
