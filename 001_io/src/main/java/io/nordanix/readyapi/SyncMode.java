package io.nordanix.readyapi;

/** How a sync action's worker runs. */
public enum SyncMode {
    DEFAULT
}
