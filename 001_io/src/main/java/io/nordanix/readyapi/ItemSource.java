package io.nordanix.readyapi;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.TestSuite;

import io.nordanix.testrail.client.ProjectSetup;

import java.util.List;

/** Gives the TestRail suites of the export: of a whole project, of one suite, or of one item in a suite. */
public interface ItemSource<T extends ModelItem> {

    List<SuiteImpl> listSuites(ConversionContext context, ProjectSetup setup);

    SuiteImpl findSuite(ConversionContext context, TestSuite testSuite, ProjectSetup setup);

    SuiteImpl findSuiteForItem(ConversionContext context, TestSuite testSuite, T item, ProjectSetup setup);
}
