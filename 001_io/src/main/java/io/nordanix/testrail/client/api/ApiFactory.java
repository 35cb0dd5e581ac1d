package io.nordanix.testrail.client.api;

import io.nordanix.testrail.client.FieldType;
import io.nordanix.testrail.client.api.impl.ApiEndpoints;
import io.nordanix.testrail.client.api.impl.model.CaseField;

import java.util.List;

/**
 * Reads from the server what the client's JSON mapping needs: the steps field of cases and the step results
 * field of results.
 */
public final class ApiFactory {

    public static final ApiFactory THE_INSTANCE = new ApiFactory();

    private ApiFactory() {
    }

    public ApiResources createResources(RequestExecutor client) {
        return new ApiResources(
                systemName(client.get(ApiEndpoints.CASE_FIELDS, null), FieldType.STEPS),
                systemName(client.get(ApiEndpoints.RESULT_FIELDS, null), FieldType.STEP_RESULTS));
    }

    private static String systemName(List<CaseField> fields, FieldType type) {
        if (fields == null) {
            return null;
        }
        return fields.stream().filter(f -> FieldType.fromId(f.getTypeId()) == type)
                .map(CaseField::getSystemName).findFirst().orElse(null);
    }
}
