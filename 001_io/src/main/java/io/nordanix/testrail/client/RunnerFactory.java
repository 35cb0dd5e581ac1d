/*
 * Builds a ProjectRunner from an API client and execution settings; with a single method it can be
 * written as a lambda.
 */
package io.nordanix.testrail.client;

@FunctionalInterface
public interface RunnerFactory {

    ProjectRunner create(TestRailApi apiClient, ExecutionContext context);
}
