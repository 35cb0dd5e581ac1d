// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.support.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The tool's log tabs: one area per logger name, with its title. */
public class Log4JMonitor {

    private final Map<String, String> titles = new ConcurrentHashMap<>();

    public void addLogArea(String title, String loggerName, boolean isDefault, boolean autoscroll) {
        titles.put(loggerName, title);
    }

    public boolean hasLogArea(String loggerName) {
        return titles.containsKey(loggerName);
    }
}
