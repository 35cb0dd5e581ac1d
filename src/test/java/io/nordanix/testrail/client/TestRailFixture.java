package io.nordanix.testrail.client;

import io.nordanix.testrail.client.api.ConnectionSettings;
import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.impl.ApiUtils;
import io.nordanix.testrail.client.api.impl.TestRailApiClient;

import java.nio.file.Paths;

import stubs.TestRailServer;

/**
 * The TestRail replacement on a free port with its seed ("Sample Project"), and the client opened on it as the
 * plug-ins open it.
 */
public final class TestRailFixture implements AutoCloseable {

    public static final String PROJECT = "Sample Project";

    private final TestRailServer server;
    private final RequestExecutor executor;
    public final TestRailApi api;

    public TestRailFixture() throws Exception {
        server = TestRailServer.start(0, Paths.get("stubs", "testrail-seed.json"), "tester@example.org", "secret");
        executor = new TestRailApiClient(new ConnectionSettings(server.getUrl(), "tester@example.org", "secret"), null);
        api = ApiUtils.THE_INSTANCE.createClient(executor);
    }

    @Override
    public void close() throws Exception {
        executor.close();
        server.stop();
    }
}
