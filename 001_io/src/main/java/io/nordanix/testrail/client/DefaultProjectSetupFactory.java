/*
 * Builds a project's setup for a sync: the template, the case fields and result fields that apply,
 * the case types, the priorities and the project's users. The template is resolved first, because
 * its id decides which fields are kept. Each field's options are taken from its first config that
 * covers the project, and a field with none is left out.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.api.impl.model.CaseField;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Template;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class DefaultProjectSetupFactory implements ProjectSetupFactory {

  private final TemplateFactory templateFactory;

  public DefaultProjectSetupFactory() {
    this(DefaultTemplateFactory.THE_INSTANCE);
  }

  DefaultProjectSetupFactory(final TemplateFactory templateFactory) {
    this.templateFactory = templateFactory;
  }

  @Override
  public ProjectSetup create(final Project project, final String templateId, final TestRailApi api) {
    // Fails fast with a NullPointerException before any API call is made.
    Objects.requireNonNull(project, "");
    final Template template = templateFactory.createTemplate(templateId, project, api);
    return new ProjectSetup(
      project,
      toFieldDescriptors(api.getCaseFields(), project.getId(), template.getId()),
      toFieldDescriptors(api.getResultFields(), project.getId(), template.getId()),
      api.getCaseTypes(),
      api.getPriorities(),
      template,
      api.getUserApi().getUsers(project.getId())
    );
  }

  private List<CaseFieldDescriptor> toFieldDescriptors(final List<CaseField> fields, final int project,
                                                       final int template) {
    // Fields that resolve no options are dropped. Collecting keeps the server's field order even
    // though the stream is parallel.
    return fields.parallelStream().map(f ->
      {
        final CaseField.Options options = resolveOptions(f, project, template);
        // FieldType.fromId returns null for a type id outside the enum, so a descriptor can carry
        // a null type.
        return options != null ? new CaseFieldDescriptor(f.getSystemName(), f.getLabel(), FieldType.fromId(f.getTypeId()), options)
          : null;
      }
    ).filter(f -> f != null).collect(Collectors.toList());
  }

  // Options of the first config that applies to the given project, or null if the field is not in use
  private CaseField.Options resolveOptions(final CaseField f, final int project, final int template) {
    // An inactive field is skipped. So is a field limited to certain templates when this template
    // is not among them.
    if (!f.isActive()
      || (!f.isIncludeAll() && !f.getTemplateIds().contains(template))) {
      return null;
    }
    // findFirst respects encounter order on a parallel stream, so the first matching config in the
    // list wins, not the fastest one.
    return f.getConfigs().parallelStream().map(c -> {
      final CaseField.Context context = c.getContext();
      // A global context covers every project. Otherwise the project's id must be in the context's
      // list.
      if (context.isGlobal() || context.getProjectIds().contains(project)) {
        return c.getOptions();
      }
      return null;
    }).filter(options -> options != null).findFirst().orElse(null);
  }
}
