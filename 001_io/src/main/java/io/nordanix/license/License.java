package io.nordanix.license;

import io.nordanix.LicenseData;

/** A licence the licence check reads. */
public interface License extends LicenseData {

    boolean isReadyApiEnabled();

    boolean isExpired();
}
