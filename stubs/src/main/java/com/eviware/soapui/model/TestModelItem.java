// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model;

import com.eviware.soapui.model.testsuite.TestProperty;
import com.eviware.soapui.model.testsuite.TestPropertyListener;

/** A model item holding properties: a name/value map whose changes are told to the property listeners. */
public interface TestModelItem extends ModelItem {

    String getPropertyValue(String name);

    void setPropertyValue(String name, String value);

    /** The property of that name, or null when the item has none. */
    TestProperty getProperty(String name);

    boolean hasProperty(String name);

    String[] getPropertyNames();

    void addTestPropertyListener(TestPropertyListener listener);
}
