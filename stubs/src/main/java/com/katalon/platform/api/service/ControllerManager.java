// Stand-in for the Eclipse-based test IDE's platform API: the controllers of the project's entities, by type.
package com.katalon.platform.api.service;

import com.katalon.platform.api.controller.FolderController;
import com.katalon.platform.api.controller.TestCaseController;

import java.util.Map;

public class ControllerManager {

    private final Map<Class<?>, Object> controllers = Map.of(FolderController.class, new FolderController(),
            TestCaseController.class, new TestCaseController());

    /** The controller of that type, null for one the stand-in does not have. */
    public <T> T getController(Class<T> type) {
        return type.cast(controllers.get(type));
    }
}
