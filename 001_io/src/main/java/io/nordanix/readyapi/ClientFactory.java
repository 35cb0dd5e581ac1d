package io.nordanix.readyapi;

import io.nordanix.testrail.client.api.RequestExecutor;

/**
 * Opens the TestRail client on an address (ending with a slash), a user and a password or API key.
 */
public interface ClientFactory {
// -------------------------- OTHER METHODS --------------------------

    RequestExecutor create(String url, String user, String password);

}
