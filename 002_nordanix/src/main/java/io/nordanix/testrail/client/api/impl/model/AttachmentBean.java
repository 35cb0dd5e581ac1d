/*
 * Holds the id and name that Gson reads from one JSON attachment object; a key missing from the
 * JSON leaves 0 or null.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

/**
 * An attachment as get_attachments_for_test lists it.
 */
public class AttachmentBean {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
