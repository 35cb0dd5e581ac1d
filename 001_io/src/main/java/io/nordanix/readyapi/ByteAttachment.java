/*
 * Wraps a name and an in-memory byte array as an Attachment, so the bytes can be read back as a
 * stream.
 */
package io.nordanix.readyapi;

import io.nordanix.testrail.client.model.Attachment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteAttachment implements Attachment {

    private final String name;
    private final byte[] data;

    public ByteAttachment(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public InputStream getData() {
        // A new stream is made on each call, so every reader starts at the first byte and the data
        // can be read more than once.
        return new ByteArrayInputStream(data);
    }
}
