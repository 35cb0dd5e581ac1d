package io.nordanix.testrail.client;

/**
 * What a sync does with cases: create those missing and overwrite those found.
 */
public enum UpdateMode {
    CREATE_UPDATE(true, true);

    private final boolean createIfNotExists;
    private final boolean overwrite;

    UpdateMode(boolean createIfNotExists, boolean overwrite) {
        this.createIfNotExists = createIfNotExists;
        this.overwrite = overwrite;
    }

    public boolean isCreateIfNotExists() {
        return createIfNotExists;
    }

    public String getOptionName() {
        return name();
    }

    public boolean getSaveOptions() {
        return overwrite;
    }
}
