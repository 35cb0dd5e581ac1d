package io.nordanix.testrail.client;

/**
 * The default runner factory: syncs a project's suites, sections and cases.
 */
public final class DefaultRequestSender implements RunnerFactory {

    public static final DefaultRequestSender THE_INSTANCE = new DefaultRequestSender();

    private DefaultRequestSender() {
    }

    @Override
    public ProjectRunner create(TestRailApi apiClient, ExecutionContext context) {
        return new ProjectSyncerImpl(apiClient, context);
    }
}
