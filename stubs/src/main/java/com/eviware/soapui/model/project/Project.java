// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.project;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.TestSuite;

import java.io.IOException;
import java.util.List;

public interface Project extends TestModelItem {

    List<TestSuite> getTestSuiteList();

    /** Writes the project to its file. */
    boolean save() throws IOException;
}
