/*
 * Named attachment whose content is read from an input stream.
 */
package io.nordanix.testrail.client.model;

import java.io.InputStream;

public interface Attachment {
    String getName();

    InputStream getData();
}
