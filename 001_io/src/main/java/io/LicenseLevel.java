package io;

/** A level of the licence settings. */
public class LicenseLevel {
}
