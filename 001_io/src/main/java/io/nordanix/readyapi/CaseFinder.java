/*
 * Contract for finding cases under a section: one method lists the cases for a whole test suite,
 * the other finds the case for a single model item.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.TestSuite;

import io.nordanix.testrail.client.ProjectSetup;
import io.nordanix.testrail.client.model.Case;

import java.util.List;

public interface CaseFinder<T extends ModelItem> {
// -------------------------- OTHER METHODS --------------------------

    List<Case<?>> listCases(ConversionContext ctx, ModelItemSection section, TestSuite suite,
            ProjectSetup setup);

    /**
     * CaseSectionFactory treats a null result as no case and gives the section an empty list.
     */
    Case<?> findCase(ConversionContext ctx, ModelItemSection section, T item, ProjectSetup setup);
}
