package io.nordanix;

import java.util.Date;

/** What a licence tells: its customer, expiry, kind and keys. */
public interface LicenseData {

    String getCustomerName();

    Date getExpirationDate();

    boolean isTrial();

    boolean isPerpetual();

    byte[] getLicenseKey();

    String getProductKey();
}
