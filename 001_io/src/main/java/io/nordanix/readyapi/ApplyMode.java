package io.nordanix.readyapi;

/** What to do when a property to be set already holds a value of the user's: ask, or apply or skip them all. */
enum ApplyMode {
    ASK,
    APPLY,
    SKIP
}
