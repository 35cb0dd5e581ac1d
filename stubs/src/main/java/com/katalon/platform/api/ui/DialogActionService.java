// Stand-in for the Eclipse-based test IDE's platform API: the host's dialogs. This one records the preference page ids
// it is asked to open; a host start registers a subclass that also opens the plug-in's page.
package com.katalon.platform.api.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialogActionService {

    private final List<String> openedPageIds = Collections.synchronizedList(new ArrayList<>());

    public void openPluginPreferencePage(String pageId) {
        openedPageIds.add(pageId);
    }

    /** The page ids asked for so far, oldest first. */
    public List<String> getOpenedPageIds() {
        return new ArrayList<>(openedPageIds);
    }
}
