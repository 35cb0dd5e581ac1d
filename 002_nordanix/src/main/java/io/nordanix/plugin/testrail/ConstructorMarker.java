package io.nordanix.plugin.testrail;

/** Marker type for the package-private constructor of {@link InstantTypeAdapter}. */
class ConstructorMarker {}
