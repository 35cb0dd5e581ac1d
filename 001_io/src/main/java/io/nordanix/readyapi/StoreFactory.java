/*
 * Builds an EntryStore for a given WsdlProject.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.impl.wsdl.WsdlProject;

public interface StoreFactory {

    EntryStore createStore(WsdlProject project);
}
