/*
 * Adapts verified ProductCredentials to the License interface by reading its fields on each call,
 * with nothing cached. Parsing the expiry and the expired check are its only logic.
 */
package io.nordanix;

import io.ProductCredentials;
import io.nordanix.license.License;

import java.time.Instant;
import java.util.Date;

/** The licence check's view of a verified licence. */
public class LicenseWrapper implements License {
    private final ProductCredentials credentials;

    public LicenseWrapper(ProductCredentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public String getCustomerName() {
        return credentials.Customer;
    }

    @Override
    public Date getExpirationDate() {
        // Expires must be an ISO-8601 instant such as 2030-12-31T00:00:00Z; any other format makes
        // Instant.parse throw.
        return credentials.Expires != null ? Date.from(Instant.parse(credentials.Expires)) : null;
    }

    @Override
    public boolean isTrial() {
        return credentials.Trial;
    }

    @Override
    public boolean isPerpetual() {
        return credentials.Perpetual;
    }

    @Override
    public byte[] getLicenseKey() {
        // Returns the signed data array itself, so a caller that changes it changes the
        // credentials.
        return credentials.Data;
    }

    @Override
    public String getProductKey() {
        return credentials.Key;
    }

    @Override
    public boolean isReadyApiEnabled() {
        return credentials.ReadyApi;
    }

    /** A perpetual licence never expires; another one without a date counts as expired. */
    @Override
    public boolean isExpired() {
        Date expires = getExpirationDate();
        // For example, a perpetual licence gives false whatever its date. A non-perpetual licence
        // that expired yesterday, or that has no date, gives true.
        return !isPerpetual() && (expires == null || expires.before(new Date()));
    }
}
