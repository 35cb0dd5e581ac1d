// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.smartbear.ready.core;

import java.awt.GraphicsEnvironment;

public final class RuntimeEnvironment {

    private RuntimeEnvironment() {
    }

    /** True when the tool runs with its windows, i.e. a display is there. */
    public static boolean usingGraphicalEnvironment() {
        return !GraphicsEnvironment.isHeadless();
    }
}
