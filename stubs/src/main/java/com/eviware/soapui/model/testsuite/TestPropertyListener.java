// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.testsuite;

/** Told when a property of an item changes its value. */
public interface TestPropertyListener {

    void propertyValueChanged(String name, String oldValue, String newValue);
}
