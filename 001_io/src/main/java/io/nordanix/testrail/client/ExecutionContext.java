package io.nordanix.testrail.client;

public class ExecutionContext {
    private final ApiRoute handler;
    private final ApiAction config;
    private final String name;

    public ExecutionContext(ApiRoute handler, ApiAction config, String name) {
        this.handler = handler;
        this.config = config;
        this.name = name;
    }

    public ApiRoute getHandler() {
        return handler;
    }

    public ApiAction getConfig() {
        return config;
    }

    public String getName() {
        return name;
    }
}
