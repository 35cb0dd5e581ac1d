/*
 * Holds the system names of the steps field of cases and the step results field of results. Either
 * name may be null when the server has no such field.
 */
package io.nordanix.testrail.client.api;

public class ApiResources implements CustomFieldsConfig {

    private final String caseFieldName;
    private final String resultFieldName;

    public ApiResources(String caseFieldName, String resultFieldName) {
        this.caseFieldName = caseFieldName;
        this.resultFieldName = resultFieldName;
    }

    @Override
    public String getCaseFieldName() {
        return caseFieldName;
    }

    @Override
    public String getResultFieldName() {
        return resultFieldName;
    }
}
