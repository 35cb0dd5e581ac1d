/*
 * Base for preference panels: subclasses load, save and refresh settings against a
 * PluginPreference, and text boxes registered with listenForChanges share one listener that marks
 * the panel dirty on any edit. A static headless flag, shared by all panels, tells whether
 * interaction is possible.
 */
package io.nordanix.plugin.testrail;

import com.katalon.platform.api.preference.PluginPreference;

import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public abstract class PreferencePanel extends Composite {

  protected PreferencePanel(Composite container, int style) {
    super(container, style);
  }

  public abstract void loadFrom(PluginPreference s);

  public abstract void saveTo(PluginPreference s);

  public abstract void refresh(PluginPreference s);

  private boolean dirty;

  /**
   * Only ever sets dirty to true; clearing it requires an explicit setDirty(false).
   */
  private final ModifyListener modifyListener = e -> setDirty(true);

  public boolean isDirty() {
    return dirty;
  }

  void setDirty(boolean value) {
    this.dirty = value;
  }

  void runAsync(Runnable runnable) {
    DisplayExecutor.execute(runnable);
  }

  void listenForChanges(Text textBox) {
    textBox.addModifyListener(modifyListener);
  }

  /**
   * Static, so one setting applies to every panel at once.
   */
  private static boolean headless;

  public static void setHeadless(boolean headless) {
    PreferencePanel.headless = headless;
  }

  public static boolean isHeadless() {
    return headless;
  }

  public static boolean isInteractive() {
    return !isHeadless();
  }
}
