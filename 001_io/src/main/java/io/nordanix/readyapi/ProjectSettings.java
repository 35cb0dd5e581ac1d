package io.nordanix.readyapi;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.project.Project;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/** The plug-in's settings, kept as properties of the tool's items (ProjectProperty, SuiteProperty). */
public final class ProjectSettings {

    private ProjectSettings() {
    }

    public static String getSetting(Project project, ProjectProperty property) {
        return project.getPropertyValue(property.getPropertyName());
    }

    public static String getProperty(Project project, ProjectProperty property) {
        return getSetting(project, property);
    }

    /** True when the plug-in is switched on for the project (TR_NORDANIX_PLUGIN). */
    public static boolean isConfigured(Project project) {
        return Boolean.parseBoolean(getSetting(project, ProjectProperty.TR_NORDANIX_PLUGIN));
    }

    /** True when each test step is a TestRail case of its own (TR_STEPS_AS_CASES). */
    public static boolean isDedicated(Project project) {
        return Boolean.parseBoolean(getSetting(project, ProjectProperty.TR_STEPS_AS_CASES));
    }

    /** True when the project's cases are brought up to date before results are added (TR_SYNC_CASES). */
    public static boolean isCaseSyncEnabled(Project project) {
        return Boolean.parseBoolean(getSetting(project, ProjectProperty.TR_SYNC_CASES));
    }

    /** The TestRail id the item holds (TR_ID); 0 when it holds none. */
    public static int getItemId(TestModelItem item) {
        return NumberUtils.toInt(StringUtils.trim(item.getPropertyValue(ProjectProperty.TR_ID.getPropertyName())));
    }

    /** Writes the TestRail id to the item; 0 or less empties it. */
    public static void setItemId(TestModelItem item, int id) {
        item.setPropertyValue(ProjectProperty.TR_ID.getPropertyName(), id > 0 ? String.valueOf(id) : "");
    }

    /** The first non-empty value of the property along the items (an item, then those above it), resolved. */
    public static String resolvePropertyValue(String name, NameResolver resolver, TestModelItem... items) {
        for (TestModelItem item : items) {
            String value = item.getPropertyValue(name);
            if (StringUtils.isNotEmpty(value)) {
                return resolver.resolveName(item, value);
            }
        }
        return null;
    }
}
