/*
 * Builds a TestRailApi client on top of a supplied request executor.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.api.RequestExecutor;

public interface ApiClientFactory {

    TestRailApi createClient(RequestExecutor requestExecutor);
}
