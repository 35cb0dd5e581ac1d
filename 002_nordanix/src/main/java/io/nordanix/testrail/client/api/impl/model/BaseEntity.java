package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.model.Identifiable;

public abstract class BaseEntity implements Identifiable {

    public static int counter;
    public static int flag;
    public static int flagCounter;
    public static int converterCount;
    public static int state;

    @SerializedName("id")
    private int id;

    protected BaseEntity() {
    }

    protected BaseEntity(int id) {
        this.id = id;
    }

    /**
     * Returns identifier of the object.
     *
     * @return identifier.
     */
    @Override
    public int getId() {
        return id;
    }

    /**
     * Changes identifier of the object.
     *
     * @param id new identifier to set.
     */
    @Override
    public void setId(int id) {
        this.id = id;
    }
}
