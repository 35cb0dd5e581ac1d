package io.nordanix.readyapi;

import io.nordanix.testrail.client.api.ConnectionSettings;
import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.impl.TestRailApiClient;

/** Opens the TestRail client on an address (ending with a slash), a user and a password or API key. */
public enum DefaultClientFactory implements ClientFactory {
    THE_INSTANCE;

    @Override
    public RequestExecutor create(String url, String user, String password) {
        return new TestRailApiClient(new ConnectionSettings(url, user, password), null);
    }
}
