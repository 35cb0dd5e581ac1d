package io.nordanix.testrail.client;

@FunctionalInterface
public interface RunnerFactory {

    ProjectRunner2 create(TestRailApi apiClient, ExecutionContext context);
}
