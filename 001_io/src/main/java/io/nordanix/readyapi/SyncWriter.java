/*
 * Writes a project's result from the old and new export item lists, and may throw IOException.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.impl.wsdl.WsdlProject;

import java.io.IOException;
import java.util.List;

public interface SyncWriter {

    void write(WsdlProject project, List<ExportItem> oldItems, List<ExportItem> newItems) throws IOException;

}
