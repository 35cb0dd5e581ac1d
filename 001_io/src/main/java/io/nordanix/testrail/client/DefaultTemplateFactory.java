/*
 * Picks one template from the project's templates. A non-empty name selects the first template
 * with that name, ignoring case. An empty or null name selects the first template flagged as
 * default.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Template;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The default template factory: the project's template of the given name, or its default template when no name is
 * given.
 */
public final class DefaultTemplateFactory implements TemplateFactory {

    public static final DefaultTemplateFactory THE_INSTANCE = new DefaultTemplateFactory();

    private DefaultTemplateFactory() {
    }

    @Override
    public Template createTemplate(String templateName, Project project, TestRailApi api) {
        final List<Template> templates = api.getTemplates(project);
        // A null template list is treated like a list with no match.
        final Template template = templates == null ? null : templates.stream()
                .filter(t -> StringUtils.isEmpty(templateName) ? t.isDefault() : templateName.equalsIgnoreCase(t.getName()))
                .findFirst().orElse(null);
        if (template == null) {
            // When nothing matches, an exception is thrown rather than returning null.
            // defaultString keeps a null name from printing as "null".
            throw new IllegalArgumentException("No template '" + StringUtils.defaultString(templateName)
                    + "' in project " + project.getName());
        }
        return template;
    }
}
