/*
 * Shows a checkable table of case fields for a project in one of two scopes, and keeps the checked
 * system names in the plug-in preferences as a JSON list. loadFrom and selectProject rebuild the
 * table from CaseRepository and reapply the saved state; refresh only reapplies it. saveTo writes
 * the state under the key of the panel's scope. The panel's enabled flag is bound to a
 * ProjectConfigPO property. The preference keys and the property name come from STRINGS, which the
 * static initializer fills once.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.Gson;
import com.katalon.platform.api.preference.PluginPreference;

import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.typed.BeanProperties;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class FieldsSettingsPanel extends PreferencePanel {
  public static final int SCOPE_PROJECT = 0;
  public static final int SCOPE_GLOBAL = 1;
  private static final int[] MASK = {13, 76, 85, 6, 81, 11, 72};
  private static final String[] STRINGS = new String[3];

  static {
    java.util.Arrays.fill(STRINGS, "");
    unpack("", 15, 106);
  }

  private static final Gson gson = new Gson();
  final int scope;
  private final ProjectConfigPO projectConfig;
  private String projectName;
  private CaseTable projectTable;

  public FieldsSettingsPanel(
      Composite tabContainer, int style, ProjectConfigPO projectConfig, int scope) {
    super(tabContainer, style);
    this.projectConfig = projectConfig;
    this.setLayout(new GridLayout());
    this.scope = scope;
    bindEnabledState();
  }

  /** Reads length-prefixed, XOR-masked entries of {@code block} into {@link #STRINGS}. */
  private static void unpack(String block, int firstLength, int key) {
    int next = 0;
    int length = firstLength;
    int start = 0;
    while (true) {
      if (start >= block.length()) return;
      // Each character is XORed with key ^ MASK[i % 7], so the mask repeats every seven characters
      // of an entry.
      char[] chars = block.substring(start, start + length).toCharArray();
      int i = 0;
      do {
        chars[i] = (char) (chars[i] ^ (key ^ MASK[i % 7]));
      } while (++i < chars.length);
      STRINGS[next++] = new String(chars).intern();
      start += length;
      if (start >= block.length()) {
        return;
      }
      // After the first entry, which uses firstLength, each entry's length is the char just before
      // it.
      length = block.charAt(start);
      start++;
    }
  }

  @Override
  public void loadFrom(PluginPreference s) {
    this.projectName = projectConfig.getProjectName();
    selectProject(projectName);
  }

  private void populateList(String projectName) {
    // CaseTable casts each element to KsCaseField, so the list must hold them.
    List allCases = CaseRepository.loadCases(projectConfig, projectName, scope);
    // The previous table is disposed before a new one is made, so switching projects leaves a
    // single table.
    if (projectTable != null) {
      projectTable.dispose();
    }
    projectTable = new CaseTable(this, SWT.NONE, allCases);
    GridData caseTableData = new GridData(SWT.FILL, SWT.FILL, true, true);
    // The height hint takes the parent's full client area so the table fills the tab.
    caseTableData.heightHint = getParent().getClientArea().height;
    projectTable.setLayoutData(caseTableData);
    redraw(0, 0, getBounds().width, getBounds().height, true);
    update();
  }

  @Override
  public void saveTo(PluginPreference s) {
    boolean interactive = PreferencePanel.isInteractive();
    // Project scope writes the project key, and also the global key when not interactive; global
    // scope writes only the global key.
    if (this.scope == FieldsSettingsPanel.SCOPE_PROJECT) {
      s.setString(STRINGS[2], gson.toJson(projectTable.getState()));
      if (interactive) {
        return;
      }
    }
    s.setString(STRINGS[1], gson.toJson(projectTable.getState()));
  }

  @Override
  public void refresh(PluginPreference s) {
    // Cleared first because applyState only adds checks.
    projectTable.resetState();
    projectTable.applyState(CaseRepository.loadState(scope));
  }

  public void selectProject(String name) {
    this.projectName = name;
    populateList(projectName);
    projectTable.resetState();
    projectTable.applyState(CaseRepository.loadState(scope));
  }

  /** The preference key of the table's state in that scope. */
  static String stateKey(int scope) {
    // Any scope other than SCOPE_PROJECT maps to the global key, matching saveTo.
    return scope == SCOPE_PROJECT ? STRINGS[2] : STRINGS[1];
  }

  protected void bindEnabledState() {
    DataBindingContext bindings = new DataBindingContext();
    // The model property drives the panel's enabled flag, so disabling it in ProjectConfigPO greys
    // out the whole table.
    bindings.bindValue(
        WidgetProperties.enabled().observe(this),
        BeanProperties.value(ProjectConfigPO.class, STRINGS[0]).observe(this.projectConfig));
  }
}
