// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.support.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** The listeners of the whole tool; each event goes to those of the listener type it belongs to. */
public class SoapUIListenerRegistry {

    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    public <T> List<T> getListeners(Class<T> type) {
        return listeners.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }
}
