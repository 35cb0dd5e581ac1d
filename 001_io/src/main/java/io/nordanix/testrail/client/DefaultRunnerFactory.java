package io.nordanix.testrail.client;

/**
 * The default runner factory: syncs a project's suites, sections and cases.
 */
public final class DefaultRunnerFactory implements RunnerFactory {

    public static final DefaultRunnerFactory THE_INSTANCE = new DefaultRunnerFactory();

    private DefaultRunnerFactory() {
    }

    @Override
    public ProjectRunner create(TestRailApi apiClient, ExecutionContext context) {
        return new ProjectSyncerImpl(apiClient, context);
    }
}
