/*
 * Enables the page's dependent control exactly when its enable toggle is selected, updating on
 * every selection event.
 */
package io.nordanix.plugin.testrail;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToggleEnabledListener extends SelectionAdapter {

  private final TestRailSettingsPage page;

  ToggleEnabledListener(TestRailSettingsPage page) {
    this.page = page;
  }

  @Override
  public void widgetSelected(SelectionEvent event) {
    page.dependentControl.setEnabled(page.enableToggle.getSelection());
    // SelectionAdapter's default does nothing, so this call has no effect.
    super.widgetSelected(event);
  }
}
