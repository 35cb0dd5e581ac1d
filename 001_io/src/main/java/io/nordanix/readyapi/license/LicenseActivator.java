/*
 * Holds one shared, thread-safe formatter that turns a date into the licence-expiry message.
 */
package io.nordanix.readyapi.license;

import org.apache.commons.lang3.time.FastDateFormat;

/** Messages of the licence activation. */
public class LicenseActivator {
    public static final FastDateFormat EXPIRED_FORMAT = FastDateFormat.getInstance("'The licence expired on' yyyy-MM-dd");
}
