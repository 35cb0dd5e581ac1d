/*
 * Builds a check box above a grid of two text fields and two check boxes, each bound through the
 * caller's binding context to a ResultsConfigPO property. The check box starts selected and drives
 * ToggleEnableListener, which receives the panel; dependentControl is the grid that listener can
 * reach. Text edits and check box clicks are reported to markDirty so the owning view knows the
 * settings changed.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The test-suite view's section for the TestRail run that receives the results: run and plan names, and whether
 * they are closed afterwards. The check box enables the section.
 */
class ExportPanel extends Composite implements DataBindingHelper {

    final Button enableCheckbox;
    final Composite dependentControl;

    ExportPanel(Composite parent, ResultsConfigPO results, DataBindingContext bindings, MarkDirtyListener markDirty) {
        super(parent, SWT.NONE);
        setLayout(new GridLayout());
        enableCheckbox = new Button(this, SWT.CHECK);
        enableCheckbox.setText("Send the results to TestRail");
        enableCheckbox.setSelection(true);
        enableCheckbox.addSelectionListener(new ToggleEnableListener(this));
        dependentControl = new Composite(this, SWT.NONE);
        dependentControl.setLayout(new GridLayout(2, false));
        dependentControl.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        for (String[] field : new String[][] {{"Run name", "testRunName"}, {"Plan name", "testPlanName"}}) {
            WidgetFactory.createLabel(dependentControl, field[0]);
            Text text = WidgetFactory.createText(dependentControl);
            bindText(bindings, text, ResultsConfigPO.class, results, field[1]);
            // A modify event can't be passed to a selection listener, so widgetSelected is called
            // with null instead.
            text.addModifyListener(event -> markDirty.widgetSelected(null));
        }
        for (String[] field : new String[][] {{"Close the run", "closeTestRun"}, {"Close the plan", "closeTestPlan"}}) {
            Button check = new Button(dependentControl, SWT.CHECK);
            check.setText(field[0]);
            // Spans both columns, so there is one box per row.
            check.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
            bindButton(bindings, check, ResultsConfigPO.class, results, field[1]);
            check.addSelectionListener(markDirty);
        }
    }
}
