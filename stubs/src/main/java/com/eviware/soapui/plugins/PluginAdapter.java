// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.plugins;

/** Base of the plug-in's main class. */
public class PluginAdapter {

    /** Called by the tool once the plug-in is loaded. */
    public void initialize() {
    }
}
