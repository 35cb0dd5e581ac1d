package io.nordanix.readyapi;

/** Where an exported entry's value goes in TestRail: a custom field of the case, or of its result. */
public enum Category {
    CASE,
    RESULT
}
