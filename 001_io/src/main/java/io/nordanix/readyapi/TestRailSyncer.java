/*
 * Syncs one case entry into a given section, using field descriptors and a category; failures
 * surface only as an unchecked RuntimeException.
 */
package io.nordanix.readyapi;

import io.nordanix.testrail.client.CaseFieldDescriptor;
import io.nordanix.testrail.client.model.Section;

import java.util.List;

public interface TestRailSyncer {

    void sync(ConversionContext conversionContext,
              Section project,
              CaseEntry<?, ?> testCaseItem,
              List<CaseFieldDescriptor> definition,
              Category testRunType) throws RuntimeException;
}
