// Stand-in for the Eclipse-based test IDE's platform API: the UI services, by type. It starts with the recording
// TestExplorerActionService and DialogActionService; a host start or a test puts its own in with register().
package com.katalon.platform.api.service;

import com.katalon.platform.api.ui.DialogActionService;
import com.katalon.platform.api.ui.TestExplorerActionService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UIServiceManager {

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    UIServiceManager() {
        register(TestExplorerActionService.class, new TestExplorerActionService());
        register(DialogActionService.class, new DialogActionService());
    }

    /** The service of that type, null for one that is not registered. */
    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }

    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }
}
