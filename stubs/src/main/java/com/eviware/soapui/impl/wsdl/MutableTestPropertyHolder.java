// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.model.testsuite.TestProperty;

public interface MutableTestPropertyHolder {

    /** Removes the property; answers it, or null when there was none. */
    TestProperty removeProperty(String name);

    /** Gives the property a new name, keeping its value; false when there is no such property. */
    boolean renameProperty(String name, String newName);
}
