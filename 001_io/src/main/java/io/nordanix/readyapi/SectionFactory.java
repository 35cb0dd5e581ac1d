/*
 * Contract for building a suite's section tree from a path of section names, narrowed to one model
 * item when one is given.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.TestSuite;

import io.nordanix.testrail.client.ProjectSetup;
import io.nordanix.testrail.client.model.Section;

import java.util.StringTokenizer;

public interface SectionFactory<T extends ModelItem> {
// -------------------------- OTHER METHODS --------------------------

    Section createSection(ConversionContext ctx, TestSuite suite, StringTokenizer path, T item,
            ProjectSetup setup);
}
