// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.smartbear.ready.core;

public final class ReadyApiCoreModule {

    /** The version of the host; here that of the stand-in. */
    public static final String READY_API_VERSION = "stand-in";

    private ReadyApiCoreModule() {
    }
}
