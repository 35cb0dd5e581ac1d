// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui;

import com.eviware.soapui.support.listener.SoapUIListenerRegistry;

public final class SoapUI {

    private static final SoapUIListenerRegistry LISTENER_REGISTRY = new SoapUIListenerRegistry();

    private SoapUI() {
    }

    /** The listeners the tool tells of loads, additions and runs (the plug-in's @ListenerConfiguration ones). */
    public static SoapUIListenerRegistry getListenerRegistry() {
        return LISTENER_REGISTRY;
    }
}
