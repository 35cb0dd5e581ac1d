package io.nordanix.readyapi;

import io.nordanix.testrail.client.ProjectSetup;

/** Completes a case built from the tool's item with what TestRail needs of it. */
public interface CaseEnricher {

    /** Type, priority and custom fields, from the item's properties (and those above it). */
    void enrich(ConversionContext context, CaseEntry<?, ?> entry, ProjectSetup setup);

    /** The default value of each required field still without one. */
    void applyDefaults(ConversionContext context, CaseEntry<?, ?> entry, ProjectSetup setup);
}
