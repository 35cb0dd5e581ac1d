package io.nordanix.testrail.client;

import io.nordanix.testrail.client.api.impl.model.BaseEntity;

public class ExecutionContext {
    private final ApiRoute handler;
    private final ApiAction config;
    private final String name;

    public ExecutionContext(ApiRoute handler, ApiAction config, String name) {
        int flag = ApiAction.flag;
        this.handler = handler;
        this.config = config;
        this.name = name;
        if (flag != 0) {
            BaseEntity.flag++;
        }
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
