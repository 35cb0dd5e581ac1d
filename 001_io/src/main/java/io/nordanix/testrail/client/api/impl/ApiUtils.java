/*
 * Keeps one shared, stateless factory; each createClient call wraps the given request executor in
 * a new TestRailApiImpl.
 */
package io.nordanix.testrail.client.api.impl;

import io.nordanix.testrail.client.ApiClientFactory;
import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.api.RequestExecutor;

/**
 * The factory both plug-ins get their TestRail API from.
 */
public final class ApiUtils implements ApiClientFactory {

    public static final ApiUtils THE_INSTANCE = new ApiUtils();

    private ApiUtils() {
    }

    @Override
    public TestRailApi createClient(RequestExecutor requestExecutor) {
        return new TestRailApiImpl(requestExecutor);
    }
}
