/*
 * Fills a TestRail case entry in two passes. enrich resolves the type and priority names against
 * the project's lists and copies exported property values into case or result fields.
 * applyDefaults then gives required fields that are still empty TestRail's defaults. Call enrich
 * first, because putIfAbsent keeps the values it set.
 */
package io.nordanix.readyapi;

import io.nordanix.testrail.client.CaseFieldDescriptor;
import io.nordanix.testrail.client.ProjectSetup;
import io.nordanix.testrail.client.model.HasName;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The case type and priority are looked up by the names TR_CASE_TYPE and TR_CASE_PRIORITY give; each entry of the
 * project (ConversionContext.listEntries) sets the custom field its id names, of the case or of its result, to the
 * value of the item's property its name names.
 */
public class DefaultCaseEnricher implements CaseEnricher {

    private static final Logger log = LoggerFactory.getLogger(DefaultCaseEnricher.class);

    @Override
    public void enrich(ConversionContext context, CaseEntry<?, ?> entry, ProjectSetup setup) {
        // The entry's own type name wins; an empty one falls back to the case type setting.
        String typeName = StringUtils.defaultIfEmpty(entry.getTypeName(), entry.getCaseType());
        find(setup.getCaseTypes(), typeName).ifPresent(type -> {
            entry.setTypeId(type.getId());
            // On a match the name takes TestRail's spelling, so "functional" becomes "Functional".
            entry.setTypeName(type.getName());
        });
        find(setup.getPriorities(), entry.getPriority()).ifPresent(priority -> entry.setPriorityId(priority.getId()));
        for (ExportItem item : context.listEntries()) {
            String value = entry.resolveName(item.getName());
            // An empty or missing value skips the field, so no field is ever set to an empty
            // string.
            if (StringUtils.isNotEmpty(value)) {
                Map<String, String> fields = item.getType() == Category.RESULT
                        ? entry.getCustomResultFields() : entry.getCustomFieldsValues();
                // put overwrites any earlier value for the same id, so the last listed entry with
                // that id wins.
                fields.put(item.getId(), value);
            }
        }
    }

    @Override
    public void applyDefaults(ConversionContext context, CaseEntry<?, ?> entry, ProjectSetup setup) {
        for (CaseFieldDescriptor field : setup.getFields()) {
            String name = field.getSystemName();
            // Optional fields, fields without a system name and fields without a default are all
            // skipped.
            if (field.isRequired() && StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(field.getDefaultValue())) {
                entry.getCustomFieldsValues().putIfAbsent(name, field.getDefaultValue());
            }
        }
    }

    private static <T extends HasName> Optional<T> find(List<T> items, String name) {
        if (StringUtils.isEmpty(name)) {
            return Optional.empty();
        }
        // Matches case-insensitively; when names repeat, the first in the list wins.
        Optional<T> found = items.stream().filter(item -> name.equalsIgnoreCase(item.getName())).findFirst();
        if (found.isEmpty()) {
            // With no match, the id stays unset and the mismatch is only logged.
            log.warn("TestRail knows no {}: left to TestRail's default", name);
        }
        return found;
    }
}
