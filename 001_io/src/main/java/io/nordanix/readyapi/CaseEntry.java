/*
 * Wraps a ReadyAPI model item as a TestRail case. Most case fields are plain values held on the
 * entry, but id, name, section and suite go through to other objects: the id to the item's project
 * settings, the name to the item itself, and the section and suite ids to the Section passed in.
 * Setters for these change that outside state, not the entry. Type, priority and template name are
 * looked up on every call from the chain of items each subclass supplies through getItemChain,
 * with the name resolver applied. Result data such as status, elapsed time, comment and
 * attachments is kept alongside for reporting.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.TestModelItem;

import io.nordanix.testrail.client.model.Attachment;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Status;
import io.nordanix.testrail.client.model.Step;
import io.nordanix.testrail.client.model.Template;
import io.nordanix.testrail.client.model.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for TestRail Case items built from ReadyAPI model items.
 * <p>
 * Case settings are read from the model item and its parents.
 *
 * @param <P> type of model item (like test case or test step)
 * @param <T> type of test step
 */
public abstract class CaseEntry<P extends TestModelItem, T extends Step> implements Case<T>, NameMapper {

    /**
     * Marked transient, so Java serialization leaves this field out.
     */
    private final transient NameResolver translator;

    protected NameResolver getTranslator() {
        return translator;
    }

    private final P item;
    private final Section section;
    private int createdBy;
    private java.util.Date createdOn;
    private String estimate;
    private String estimateForecast;
    private int milestoneId;
    private int priorityId;
    private String refs;
    private int templateId;
    private String typeName;
    private int typeId;
    private int updatedBy;
    private Date updatedOn;
    /**
     * Both maps start empty. Custom field values set to null are recreated empty on the next read.
     * Custom result fields are returned exactly as last set.
     */
    private Map<String, String> customFieldsValues = new HashMap<>();
    private Map<String, String> customResultFields = new HashMap<>();
    private List<T> steps;

    private Status status;
    private String elapsed;
    private User assignedTo;
    private String comment;
    private List<Attachment> attachments = new ArrayList<>();
    public CaseEntry(Section section, P item, Template template) {
        // Uses the shared default name resolver.
        this(section, item, template, DefaultNameResolver.THE_INSTANCE);
    }

    /**
     * Creates new object
     *
     * @param section - section that groups this case
     * @param item    - ReadyApi model item
     * @param template Current Template
     * @param translator - name resolver
     */
    protected CaseEntry(Section section, P item, Template template, NameResolver translator) {
        this.section = section;
        this.item = item;
        this.translator = translator;
        // The template must be non-null. Only its id is kept, and setTemplateId may replace it
        // later.
        this.templateId = template.getId();
    }

    /**
     * Utility to access TestRail project data fields
     *
     * @param target             - test model item
     * @param templateNameSource - name of the property to read
     * @param translator         - name resolver
     * @return value of the corresponding field
     */
    protected static String resolveProperty(TestModelItem target, String templateNameSource, NameResolver translator) {
        // The raw property value is read from the given item and passed, together with that item,
        // to the resolver, which produces the final name.
        String templateRawName = target.getPropertyValue(templateNameSource);
        return translator.resolveName(target, templateRawName);
    }

    @Override
    public int getId() {
        // The id is not held in a field. It is read from and written to the item's project
        // settings, so it stays with the item.
        return ProjectSettings.getItemId(item);
    }

    @Override
    public void setId(int id) {
        ProjectSettings.setItemId(item, id);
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
    public java.util.Date getCreatedOn() {
        return createdOn;
    }

    @Override
    public void setCreatedOn(java.util.Date createdOn) {
        this.createdOn = createdOn;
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
    public int getMilestoneId() {
        return milestoneId;
    }

    @Override
    public void setMilestoneId(int milestoneId) {
        this.milestoneId = milestoneId;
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
    public String getRefs() {
        return refs;
    }

    @Override
    public void setRefs(String refs) {
        this.refs = refs;
    }

    @Override
    public int getSectionId() {
        // Section and suite ids go through to the Section given at construction. Setting them
        // changes that Section object, and every entry built with the same Section sees the
        // change.
        return section.getId();
    }

    @Override
    public void setSectionId(int sectionId) {
        section.setId(sectionId);
    }

    @Override
    public int getSuiteId() {
        return section.getSuiteId();
    }

    @Override
    public void setSuiteId(int suiteId) {
        section.setSuiteId(suiteId);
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
    public String getName() {
        // The case name is the model item's name, so setName renames the item itself.
        return item.getName();
    }

    @Override
    public void setName(String name) {
        item.setName(name);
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
    public int getUpdatedBy() {
        return updatedBy;
    }

    @Override
    public void setUpdatedBy(int updatedBy) {
        this.updatedBy = updatedBy;
    }

    @Override
    public java.util.Date getUpdatedOn() {
        return updatedOn;
    }

    @Override
    public void setUpdatedOn(java.util.Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    @Override
    public List<T> getSteps() {
        return steps;
    }

    @Override
    public void setSteps(List<T> steps) {
        this.steps = steps;
    }

    /**
     * Returns custom field values, creating an empty map if none is set
     *
     * @return Map containing custom field values
     */
    @Override
    public Map<String, String> getCustomFieldsValues() {
        // This guard lets callers always add to the returned map, even after
        // setCustomFieldsValues(null). The map returned is the live field, so changes to it change
        // the entry.
        if (customFieldsValues == null) {
            customFieldsValues = new HashMap<>();
        }
        return customFieldsValues;
    }

    @Override
    public void setCustomFieldsValues(Map<String, String> values) {
        this.customFieldsValues = values;
    }

    @Override
    public String resolveName(String templateFieldName) {
        // Resolves against this entry's own item. Subclasses can override this to use a different
        // item.
        return resolveProperty(item, templateFieldName, translator);
    }

    protected P getItem() {
        return item;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }

    @Override
    public void setTypeName(String value) {
        typeName = value;
    }

    @Override
    public Map<String, String> getCustomResultFields() {
        return customResultFields;
    }

    @Override
    public void setCustomResultFields(Map<String, String> customResultFields) {
        this.customResultFields = customResultFields;
    }

    public String getCaseType() {
        // Read on each call rather than cached, so changes to the item or its parents show at
        // once. Priority and template name work the same way.
        return readProperty(ProjectProperty.TR_CASE_TYPE);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getElapsed() {
        return elapsed;
    }

    public void setElapsed(String elapsed) {
        this.elapsed = elapsed;
    }

    public User getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(User assignedTo) {
        this.assignedTo = assignedTo;
    }

    public String getPriority() {
        return readProperty(ProjectProperty.TR_CASE_PRIORITY);
    }

    public String getTemplateName() {
        return readProperty(ProjectProperty.TR_TEMPLATE_NAME);
    }

    public Section getSection() {
        return section;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void addAttachment(Attachment attachment) {
        // Adds to whatever list was last set, so that list must be non-null and must allow add.
        attachments.add(attachment);
    }

    private String readProperty(ProjectProperty property) {
        // The property name, resolver and item chain are passed together, so the value may come
        // from the item or from any parent listed by getItemChain.
        return ProjectSettings.resolvePropertyValue(property.getPropertyName(), getTranslator(), getItemChain());
    }

    // the model item followed by its parents, up to the project
    protected abstract TestModelItem[] getItemChain();
}
