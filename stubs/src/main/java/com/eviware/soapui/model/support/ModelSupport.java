// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.support;

import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.model.ModelItem;

public final class ModelSupport {

    private ModelSupport() {
    }

    /** The item with that id among root and all it holds (suites, cases, steps, security and load tests), or null. */
    public static ModelItem findModelItemById(String id, ModelItem root) {
        if (id == null || root == null) {
            return null;
        }
        if (id.equals(root.getId())) {
            return root;
        }
        if (root instanceof AbstractWsdlModelItem) {
            for (ModelItem child : ((AbstractWsdlModelItem) root).getChildren()) {
                ModelItem found = findModelItemById(id, child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
