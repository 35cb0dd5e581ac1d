package io.nordanix.readyapi;

import com.eviware.soapui.impl.wsdl.WsdlProject;

/** The entries of a project are kept in its settings (ProjectConfigEntryStore). */
public enum DefaultStoreFactory implements StoreFactory {
    THE_INSTANCE;

    @Override
    public EntryStore createStore(WsdlProject project) {
        return new ProjectConfigEntryStore(project);
    }
}
