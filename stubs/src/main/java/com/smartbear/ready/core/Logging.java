// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.smartbear.ready.core;

import com.eviware.soapui.support.log.Log4JMonitor;

/** The tool's log: lines go to stdout, errors to stderr. */
public final class Logging {

    private static final Log4JMonitor LOG_MONITOR = new Log4JMonitor();

    private Logging() {
    }

    public static Log4JMonitor getLogMonitor() {
        return LOG_MONITOR;
    }

    public static void log(String message) {
        System.out.println(message);
    }

    public static void logError(Throwable error) {
        error.printStackTrace();
    }
}
