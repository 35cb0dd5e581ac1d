// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.support.action.support;

import com.eviware.soapui.model.ModelItem;

/** An action of the tool's menus, performed on a model item. */
public abstract class AbstractSoapUIAction<T extends ModelItem> {

    private final String id;
    private final String name;
    private final String description;

    protected AbstractSoapUIAction(String name, String description) {
        this(null, name, description);
    }

    protected AbstractSoapUIAction(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public abstract void perform(T target, Object param);

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
