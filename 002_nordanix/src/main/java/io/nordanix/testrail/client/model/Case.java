/*
 * Describes a TestRail test case as a bean contract. It holds ids, creator and updater with
 * timestamps, estimate strings and references, a list of steps of the type parameter, and two
 * string-to-string maps of custom values. Implementers supply the storage, and the two default
 * methods derive their answers from the other accessors.
 */
package io.nordanix.testrail.client.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface Case<T extends Step> extends HasName {
    int getCreatedBy();

    void setCreatedBy(int createdBy);

    Date getCreatedOn();

    void setCreatedOn(Date createdOn);

    String getEstimate();

    void setEstimate(String estimate);

    String getEstimateForecast();

    void setEstimateForecast(String estimateForecast);

    int getMilestoneId();

    void setMilestoneId(int milestoneId);

    int getPriorityId();

    void setPriorityId(int priorityId);

    String getRefs();

    void setRefs(String refs);

    int getSectionId();

    void setSectionId(int sectionId);

    int getSuiteId();

    void setSuiteId(int suiteId);

    int getTemplateId();

    void setTemplateId(int templateId);

    int getTypeId();

    void setTypeId(int typeId);

    String getTypeName();

    void setTypeName(String typeName);

    int getUpdatedBy();

    void setUpdatedBy(int updatedBy);

    Date getUpdatedOn();

    void setUpdatedOn(Date updatedOn);

    List<T> getSteps();

    void setSteps(List<T> steps);

    Map<String, String> getCustomFieldsValues();

    void setCustomFieldsValues(Map<String, String> customFieldsValues);

    Map<String, String> getCustomResultFields();

    void setCustomResultFields(Map<String, String> customResultFields);

    /**
     * Reads the map from getCustomFieldsValues, so a case whose map was never set gives null
     * instead of throwing; a key missing from a set map also gives null.
     */
    default String getCustomFieldValue(String key) {
        Map<String, String> values = getCustomFieldsValues();
        return values == null ? null : values.get(key);
    }

    @Override
    default ObjectType getType() {
        return ObjectType.CASE;
    }
}
