package io.nordanix.testrail.client;

/**
 * How a case is looked up when its id does not find it: under its section path only, or by its name in the suite too.
 */
public enum SectionMode {
    PATH,
    NAME
}
