/*
 * Contract for turning text into a name in the context of a model item.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.ModelItem;

public interface NameResolver {
// -------------------------- OTHER METHODS --------------------------

    String resolveName(ModelItem item, String text);
}
