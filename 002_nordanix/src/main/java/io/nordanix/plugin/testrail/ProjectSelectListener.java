/*
 * Handles a project chosen in a combo. It finds the project by the combo's text, fetches its
 * templates, stores them as KsTemplate objects in the project config, and starts a project-level
 * cache refresh reported through ParentNotifyingJobListener. Any exception is logged with a prefix
 * built once in the static initializer. The panel is marked dirty whether loading succeeded or
 * failed.
 */
package io.nordanix.plugin.testrail;

import io.nordanix.testrail.client.model.Template;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

class ProjectSelectListener
extends SelectionAdapter {
    final ProjectConfigPO projectConfigPO;
    final Composite parent;
    final ProjectSettingsPanel panel;
    private static final String errorPrefix;

    // Decodes the XOR-encoded error prefix.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        if (chars.length > 0)
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 13;
                    break;
                case 1:
                    mask = 21;
                    break;
                case 2:
                    mask = 113;
                    break;
                case 3:
                    mask = 106;
                    break;
                case 4:
                    mask = 117;
                    break;
                case 5:
                    mask = 125;
                    break;
                default:
                    mask = 28;
                    break;
            }
            // Position-cycled seven-value mask combined with 38; for example, position 0 uses 38 ^
            // 13 = 43.
            chars[index] = (char) (chars[index] ^ (38 ^ mask));
            index++;
        } while (index < chars.length);
        errorPrefix = new String(chars).intern();
    }

    ProjectSelectListener(ProjectSettingsPanel panel, ProjectConfigPO projectConfigPO, Composite composite) {
        this.panel = panel;
        this.projectConfigPO = projectConfigPO;
        this.parent = composite;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        try {
            // The event source is cast to Combo, and its visible text is what findProject matches
            // against the configured projects.
            Combo combo = (Combo)e.getSource();
            List<Template> templates = CaseRepository.getTemplates(CaseRepository.findProject(this.projectConfigPO.getProjects(), combo.getText()));
            ArrayList<KsTemplate> ksTemplates = new ArrayList<KsTemplate>();
            // Each template's name, id and default flag are copied into the plugin's own
            // KsTemplate type.
            templates.forEach(template -> ksTemplates.add(new KsTemplate(template.getName(), template.getId(), template.isDefault())));
            this.projectConfigPO.setTemplates(ksTemplates);
            // The refresh starts only after the new templates are stored, so an exception earlier
            // skips it.
            TestRailDataManager.getInstance().refreshCache(TestRailDataManager.REFRESH_MODE_PROJECT, new ParentNotifyingJobListener(this));
        }
        catch (Exception ex) {
            ProjectSettingsPanel.LOGGER.error(errorPrefix + ex.getMessage(), ex);
        }
        // Reached after success and after a logged failure alike.
        this.panel.setDirty(true);
        super.widgetSelected(e);
    }
}
