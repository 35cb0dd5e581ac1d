package io.nordanix;

/** Opens sessions with the licence server. */
public interface LicenseClientFactory {

    LicenseSession createSession();
}
