/*
 * Unchecked exception that carries a retry delay, stored as given with no unit or range check.
 */
package io.nordanix.testrail.client.api.impl;

class RateLimitException extends RuntimeException {

    private static final long serialVersionUID = 7705947310924597509L;

    private final long retryAfter;

    public RateLimitException(long retryAfter) {
        this.retryAfter = retryAfter;
    }

    public long getRetryAfter() {
        return retryAfter;
    }

}
