/*
 * Holds the project settings the plugin edits: the fetched lists of projects, templates, case
 * types and priorities, the name chosen from each, a field-tab flag, and the case and result field
 * lists. Every setter fires a property change under a name from the static propertyNames table, so
 * bound listeners follow the model. Setting an object list also recomputes its display-name list
 * through CaseRepository.namesOf and fires that change, and setting the project name derives
 * fieldTabEnabled. Gson writes the @Expose fields under their @SerializedName keys.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProjectConfigPO extends ModelObject implements Serializable {

    /**
     * The public setters keep each object list and its *Str name list in step. The *Str setters
     * are private, so code outside the class cannot set them apart.
     */
    @Expose
    @SerializedName("projects")
    private List<KsProject> projects = new ArrayList<>();

    @Expose
    @SerializedName("projectStr")
    private List<String> projectStr = new ArrayList<>();

    /**
     * The selected names start as empty strings rather than null. getPriority restores that
     * default for priority, but the other getters return whatever was last set.
     */
    @Expose
    @SerializedName("projectName")
    private String projectName = "";

    @Expose
    @SerializedName("templates")
    private List<KsTemplate> templates = new ArrayList<>();

    @Expose
    @SerializedName("templateStr")
    private List<String> templateStr = new ArrayList<>();

    @Expose
    @SerializedName("templateName")
    private String templateName = "";

    @Expose
    @SerializedName("caseTypes")
    private List<KsCaseType> caseTypes = new ArrayList<>();

    @Expose
    @SerializedName("caseTypeStr")
    private List<String> caseTypeStr = new ArrayList<>();

    @Expose
    @SerializedName("caseType")
    private String caseType = "";

    @Expose
    @SerializedName("priorities")
    private List<KsPriority> priorities = new ArrayList<>();

    @Expose
    @SerializedName("priorityStr")
    private List<String> priorityStr = new ArrayList<>();

    @Expose
    @SerializedName("priority")
    private String priority = "";

    /**
     * Starts false. setProjectName then sets it according to whether the project name is
     * non-empty.
     */
    @Expose
    @SerializedName("fieldTabEnabled")
    private boolean fieldTabEnabled;

    @Expose
    @SerializedName("caseFields")
    private List<KsCaseField> caseFields = new ArrayList<>();

    @Expose
    @SerializedName("resultsFields")
    private List<KsCaseField> resultsFields = new ArrayList<>();

    /**
     * Assigns the other object's list references rather than copying the lists, so both objects
     * share them afterwards. Each setter fires its change event on this object.
     */
    public void copy(ProjectConfigPO other) {
        // Order matters here. setProjects first stores names derived from the projects, then
        // setProjectStr replaces them with other's stored list, so the result matches other even
        // if other's lists were out of step.
        this.setProjects(other.getProjects());
        this.setProjectStr(other.getProjectStr());
        // setProjectName derives fieldTabEnabled from the name, and the later setFieldTabEnabled
        // call replaces it with other's flag. For example, copying name "A" with flag false leaves
        // this object with false.
        this.setProjectName(other.getProjectName());
        this.setTemplates(other.getTemplates());
        this.setTemplateStr(other.getTemplateStr());
        this.setTemplateName(other.getTemplateName());
        this.setCaseTypes(other.getCaseTypes());
        this.setCaseTypeStr(other.getCaseTypeStr());
        this.setCaseType(other.getCaseType());
        this.setPriorities(other.getPriorities());
        this.setPriorityStr(other.getPriorityStr());
        this.setPriority(other.getPriority());
        this.setFieldTabEnabled(other.isFieldTabEnabled());
        this.setCaseFields(other.getCaseFields());
        this.setResultsFields(other.getResultsFields());
    }

    public List<KsProject> getProjects() {
        return this.projects;
    }

    public void setProjects(List<KsProject> projects) {
        // The object list gets no event of its own. Listeners learn of the change through the
        // projectStr event that the name-list setter fires.
        this.projects = projects;
        setProjectStr(CaseRepository.namesOf(projects));
    }

    public List<String> getProjectStr() {
        return this.projectStr;
    }

    private void setProjectStr(List<String> projectStr) {
        var old = this.projectStr;
        this.projectStr = projectStr;
        // When the new list equals the old one (the same names in the same order), no event is
        // sent.
        firePropertyChange(propertyNames[9], old, this.projectStr);
    }

    public String getProjectName() {
        return this.projectName;
    }

    public void setProjectName(final String name) {
        var old = this.projectName;
        this.projectName = name;
        firePropertyChange(propertyNames[2], old, this.projectName);
        // Runs after the name's own event, so listeners see projectName change before
        // fieldTabEnabled. An empty or null name disables the tab, and any other name enables it.
        setFieldTabEnabled(StringUtils.isNotEmpty(name));
    }

    public List<KsTemplate> getTemplates() {
        return this.templates;
    }

    public void setTemplates(List<KsTemplate> templates) {
        this.templates = templates;
        setTemplateStr(CaseRepository.namesOf(templates));
    }

    public List<String> getTemplateStr() {
        return this.templateStr;
    }

    private void setTemplateStr(List<String> templateStr) {
        var old = this.templateStr;
        this.templateStr = templateStr;
        firePropertyChange(propertyNames[5], old, this.templateStr);
    }

    public String getTemplateName() {
        return this.templateName;
    }

    public void setTemplateName(final String name) {
        var old = this.templateName;
        this.templateName = name;
        firePropertyChange(propertyNames[3], old, this.templateName);
    }

    public List<KsCaseType> getCaseTypes() {
        return this.caseTypes;
    }

    public void setCaseTypes(List<KsCaseType> caseTypes) {
        this.caseTypes = caseTypes;
        setCaseTypeStr(CaseRepository.namesOf(caseTypes));
    }

    public List<String> getCaseTypeStr() {
        return this.caseTypeStr;
    }

    private void setCaseTypeStr(List<String> caseTypeStr) {
        var old = this.caseTypeStr;
        this.caseTypeStr = caseTypeStr;
        firePropertyChange(propertyNames[0], old, this.caseTypeStr);
    }

    public String getCaseType() {
        return this.caseType;
    }

    public void setCaseType(final String name) {
        var old = this.caseType;
        this.caseType = name;
        firePropertyChange(propertyNames[4], old, this.caseType);
    }

    public List<KsPriority> getPriorities() {
        return this.priorities;
    }

    public void setPriorities(List<KsPriority> priorities) {
        this.priorities = priorities;
        setPriorityStr(CaseRepository.namesOf(priorities));
    }

    public List<String> getPriorityStr() {
        return this.priorityStr;
    }

    private void setPriorityStr(List<String> priorityStr) {
        var old = this.priorityStr;
        this.priorityStr = priorityStr;
        firePropertyChange(propertyNames[6], old, this.priorityStr);
    }

    public String getPriority() {
        // Replaces a null priority with an empty string in the field itself, without firing an
        // event, so this getter never returns null.
        if (this.priority == null) {
            this.priority = "";
        }
        return this.priority;
    }

    public void setPriority(final String priority) {
        var old = this.priority;
        this.priority = priority;
        firePropertyChange(propertyNames[10], old, this.priority);
    }

    public boolean isFieldTabEnabled() {
        return this.fieldTabEnabled;
    }

    public void setFieldTabEnabled(boolean fieldTabEnabled) {
        var old = this.fieldTabEnabled;
        this.fieldTabEnabled = fieldTabEnabled;
        // The boolean values are boxed, so setting the same value again fires nothing.
        firePropertyChange(propertyNames[8], old, this.fieldTabEnabled);
    }

    public List<KsCaseField> getCaseFields() {
        return this.caseFields;
    }

    public void setCaseFields(List<KsCaseField> caseFields) {
        var old = this.caseFields;
        this.caseFields = caseFields;
        // The case and result field lists have no derived name list, so each fires only its own
        // event.
        firePropertyChange(propertyNames[7], old, this.caseFields);
    }

    public List<KsCaseField> getResultsFields() {
        return resultsFields;
    }

    public void setResultsFields(List<KsCaseField> resultsFields) {
        var old = this.resultsFields;
        this.resultsFields = resultsFields;
        firePropertyChange(propertyNames[1], old, this.resultsFields);
    }

    /**
     * Holds the event names for the setters, one slot each: there are 11 slots and the setters
     * above use all 11 indices. A listener registered through addPropertyChangeListener(String,
     * ...) must pass the same string as the matching slot.
     */
    private static final String[] propertyNames;
    // decodes the property names from two blocks of length-prefixed segments, each block XORed with its own key
    static {
        String[] propertyNamesTmp = new String[11];
        java.util.Arrays.fill(propertyNamesTmp, "");
        String propertyNamesLabel = "";
        int propertyNamesTmpIdx = 0;
        int propertyNamesCount = propertyNamesLabel.length();
        int propertyNamesStartIdx = -1;
        // Block one starts with a first-segment length of 11 and XORs with the seven-value cycle
        // combined with 29. Each later segment takes its length from the character just before it.
        int propertyNamesKeySize = 11;
        do{
            // Ends the block once no character is left to start a segment, so any slot not reached
            // keeps its value from Arrays.fill.
            if (propertyNamesStartIdx + 1 >= propertyNamesCount) break;
            String propertyNamesSubstr = propertyNamesLabel.substring(++propertyNamesStartIdx, propertyNamesStartIdx+propertyNamesKeySize);
            char[] propertyNamesCharArr = propertyNamesSubstr.toCharArray();
            for(int propertyNamesCharArrIdx = 0; propertyNamesCharArrIdx < propertyNamesCharArr.length; propertyNamesCharArrIdx++ ) {
                int intKey = 0;
                switch(propertyNamesCharArrIdx % 7) {
                    case 0 -> intKey = (26);
                    case 1 -> intKey = (102);
                    case 2 -> intKey = (127);
                    case 3 -> intKey = (78);
                    case 4 -> intKey = (111);
                    case 5 -> intKey = (112);
                    case 6 -> intKey = (12);
                }
                propertyNamesCharArr[propertyNamesCharArrIdx] ^= intKey ^ 29;
            }
            propertyNamesTmp[propertyNamesTmpIdx++] = new String(propertyNamesCharArr).intern();
            propertyNamesStartIdx += propertyNamesKeySize;
            propertyNamesKeySize = propertyNamesStartIdx < propertyNamesCount
                    ? ((int) propertyNamesLabel.charAt(propertyNamesStartIdx)) : '\0';
        } while(propertyNamesStartIdx < propertyNamesCount);
        // Block two keeps filling from the next free slot. It starts with a segment length of 10
        // and uses 18 in place of 29.
        propertyNamesLabel = "";
        propertyNamesCount = propertyNamesLabel.length();
        propertyNamesStartIdx = -1;
        propertyNamesKeySize = 10;
        do{
            if (propertyNamesStartIdx + 1 >= propertyNamesCount) break;
            String propertyNamesSubstr = propertyNamesLabel.substring(++propertyNamesStartIdx, propertyNamesStartIdx+propertyNamesKeySize);
            char[] propertyNamesCharArr = propertyNamesSubstr.toCharArray();
            for(int propertyNamesCharArrIdx = 0; propertyNamesCharArrIdx < propertyNamesCharArr.length; propertyNamesCharArrIdx++ ) {
                int intKey = 0;
                switch(propertyNamesCharArrIdx % 7) {
                    case 0 -> intKey = (26);
                    case 1 -> intKey = (102);
                    case 2 -> intKey = (127);
                    case 3 -> intKey = (78);
                    case 4 -> intKey = (111);
                    case 5 -> intKey = (112);
                    case 6 -> intKey = (12);
                }
                propertyNamesCharArr[propertyNamesCharArrIdx] ^= intKey ^ 18;
            }
            propertyNamesTmp[propertyNamesTmpIdx++] = new String(propertyNamesCharArr).intern();
            propertyNamesStartIdx += propertyNamesKeySize;
            propertyNamesKeySize = propertyNamesStartIdx < propertyNamesCount
                    ? ((int) propertyNamesLabel.charAt(propertyNamesStartIdx)) : '\0';
        } while(propertyNamesStartIdx < propertyNamesCount);
        propertyNames = propertyNamesTmp;
    }
}
