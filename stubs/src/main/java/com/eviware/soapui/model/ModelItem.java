// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model;

/** An item of the tool's model: project, suite, case, step, security or load test. */
public interface ModelItem {

    String getId();

    String getName();

    void setName(String name);

    String getDescription();
}
