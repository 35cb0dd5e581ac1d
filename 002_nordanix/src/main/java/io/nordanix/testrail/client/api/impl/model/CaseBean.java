/*
 * Carries one TestRail case. Gson fills the annotated fields from the JSON keys they name, and an
 * absent key leaves an int at 0 and an object at null. The transient fields (type name, steps and
 * the two custom maps) are skipped by Gson in both directions, so they hold data only once a
 * setter has been called. getCustomFieldsValues is the only getter here that creates its value
 * when none is set.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.model.Case;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A case as TestRail sends it; its steps and custom_* fields are mapped by CaseBeanTypeAdapter.
 */
public class CaseBean extends BaseEntity implements Case<StepBean> {
    /**
     * The JSON key is "title", so getName and setName read and write the case's title.
     */
    @SerializedName("title")
    private String name;

    /**
     * The section that holds the case; with suite_id it places the case in the suite tree.
     */
    @SerializedName("section_id")
    private int sectionId;

    @SerializedName("suite_id")
    private int suiteId;

    @SerializedName("template_id")
    private int templateId;

    @SerializedName("type_id")
    private int typeId;

    @SerializedName("priority_id")
    private int priorityId;

    /**
     * An int cannot be null, so a case with no milestone in the JSON reads as 0.
     */
    @SerializedName("milestone_id")
    private int milestoneId;

    @SerializedName("refs")
    private String refs;

    @SerializedName("estimate")
    private String estimate;

    @SerializedName("estimate_forecast")
    private String estimateForecast;

    @SerializedName("created_by")
    private int createdBy;

    /**
     * Gson converts the JSON value to a Date, so the Gson instance in use must be able to parse
     * it.
     */
    @SerializedName("created_on")
    private Date createdOn;

    @SerializedName("updated_by")
    private int updatedBy;

    @SerializedName("updated_on")
    private Date updatedOn;

    /**
     * Not in the JSON; only setTypeName fills it, for example with the name that matches typeId.
     */
    private transient String typeName;

    /**
     * Null until setSteps is called; unlike the custom field map, getSteps does not create a list.
     */
    private transient List<StepBean> steps;

    /**
     * Transient, so Gson neither reads nor writes it; getCustomFieldsValues creates it on first
     * use.
     */
    private transient Map<String, String> customFieldsValues;

    /**
     * Transient and never created here, so getCustomResultFields returns null until a setter has
     * run.
     */
    private transient Map<String, String> customResultFields;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getSectionId() {
        return sectionId;
    }

    @Override
    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public int getSuiteId() {
        return suiteId;
    }

    @Override
    public void setSuiteId(int suiteId) {
        this.suiteId = suiteId;
    }

    @Override
    public int getTemplateId() {
        return templateId;
    }

    @Override
    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    @Override
    public int getTypeId() {
        return typeId;
    }

    @Override
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }

    @Override
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public int getPriorityId() {
        return priorityId;
    }

    @Override
    public void setPriorityId(int priorityId) {
        this.priorityId = priorityId;
    }

    @Override
    public int getMilestoneId() {
        return milestoneId;
    }

    @Override
    public void setMilestoneId(int milestoneId) {
        this.milestoneId = milestoneId;
    }

    @Override
    public String getRefs() {
        return refs;
    }

    @Override
    public void setRefs(String refs) {
        this.refs = refs;
    }

    @Override
    public String getEstimate() {
        return estimate;
    }

    @Override
    public void setEstimate(String estimate) {
        this.estimate = estimate;
    }

    @Override
    public String getEstimateForecast() {
        return estimateForecast;
    }

    @Override
    public void setEstimateForecast(String estimateForecast) {
        this.estimateForecast = estimateForecast;
    }

    @Override
    public int getCreatedBy() {
        return createdBy;
    }

    @Override
    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    @Override
    public Date getCreatedOn() {
        return createdOn;
    }

    @Override
    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    @Override
    public int getUpdatedBy() {
        return updatedBy;
    }

    @Override
    public void setUpdatedBy(int updatedBy) {
        this.updatedBy = updatedBy;
    }

    @Override
    public Date getUpdatedOn() {
        return updatedOn;
    }

    @Override
    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    @Override
    public List<StepBean> getSteps() {
        return steps;
    }

    @Override
    public void setSteps(List<StepBean> steps) {
        this.steps = steps;
    }

    @Override
    public Map<String, String> getCustomFieldsValues() {
        // Lazy creation lets callers put values without a null check; the new map is stored, so
        // later calls share it. A fresh bean gives an empty HashMap on the first call, and a put
        // there is seen on the second call.
        if (customFieldsValues == null) {
            customFieldsValues = new HashMap<>();
        }
        return customFieldsValues;
    }

    @Override
    public void setCustomFieldsValues(Map<String, String> customFieldsValues) {
        // Setting null is allowed; the next getter call then creates a new empty map.
        this.customFieldsValues = customFieldsValues;
    }

    @Override
    public Map<String, String> getCustomResultFields() {
        return customResultFields;
    }

    @Override
    public void setCustomResultFields(Map<String, String> customResultFields) {
        this.customResultFields = customResultFields;
    }
}
