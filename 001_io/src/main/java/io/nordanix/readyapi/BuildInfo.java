package io.nordanix.readyapi;

import com.eviware.soapui.support.UISupport;
import com.smartbear.ready.core.RuntimeEnvironment;

import org.slf4j.Logger;

/** The plug-in's shared helpers. */
public class BuildInfo {

    /** Logs a failure and, with a display, shows it. */
    public static void report(Logger logger, String title, String message, Throwable ex) {
        logger.error(title + " " + message, ex);
        if (RuntimeEnvironment.usingGraphicalEnvironment()) {
            UISupport.showErrorMessage(title + "\n" + message);
        }
    }
}
