package io.nordanix;

import io.ApiClient;
import io.ApiRequests;
import io.DefaultSelector;
import io.ProductCredentials;
import io.UserRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Calls to the licence server at one address. */
public class LicenseSession implements AutoCloseable {
    private static final Logger logger = LoggerFactory.getLogger(LicenseSession.class);

    LicenseSession(String address) {
        ApiClient.connect(address);
    }

    /** The licence the server issues for the request, checked against the product's public key; null when refused. */
    public ProductCredentials requestCredentials(UserRequest request) {
        DefaultSelector error = new DefaultSelector();
        // the code holds no access token for the licence server: the request goes without one
        ProductCredentials credentials = ApiRequests.postUserRequestWithError(StringUtils.EMPTY, LicenseLoader.publicKey(), request, error);
        if (credentials == null && error.errorType != null) {
            logger.warn("The licence server gave no licence for {}: {} {}", request.UserName, error.errorType, StringUtils.defaultString(error.message));
        }
        return credentials;
    }

    /** Nothing is held open between calls. */
    @Override
    public void close() {
    }
}
