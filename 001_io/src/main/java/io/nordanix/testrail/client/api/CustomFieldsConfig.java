package io.nordanix.testrail.client.api;

/**
 * The system names of the custom fields that carry a case's steps and a result's step results.
 */
public interface CustomFieldsConfig {

    String getCaseFieldName();

    String getResultFieldName();
}
