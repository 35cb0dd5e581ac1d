// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.testsuite;

/** The properties of one run; a run inside another starts with a copy of the outer run's properties. */
public interface TestRunContext {

    Object getProperty(String name);

    void setProperty(String name, Object value);

    boolean hasProperty(String name);
}
