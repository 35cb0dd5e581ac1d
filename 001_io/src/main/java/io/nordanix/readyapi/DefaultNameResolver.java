package io.nordanix.readyapi;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.propertyexpansion.PropertyExpander;

/** Resolves a text by the tool's property expansion (${#Project#name} ...) from the item. */
public enum DefaultNameResolver implements NameResolver {
    THE_INSTANCE;

    @Override
    public String resolveName(ModelItem item, String text) {
        return PropertyExpander.expandProperties(item, text);
    }
}
