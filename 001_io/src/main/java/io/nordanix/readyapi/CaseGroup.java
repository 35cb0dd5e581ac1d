/*
 * Carries several cases produced for one test step as a single Case value.
 * ResultCaseConverter.findCase returns one when a step has more than one result, and
 * SectionBuilder.convertCases detects it with instanceof and adds the held cases in its place. The
 * group itself is only a container: every Case getter returns null or 0 and every setter ignores
 * its argument, so its data can only be read through getCases.
 */
package io.nordanix.readyapi;

import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.StepWithResult;

import java.util.Date;
import java.util.List;
import java.util.Map;

class CaseGroup implements Case<StepWithResult> {

	/**
	 * Kept as the reference passed in, so later changes to that list show through getCases.
	 */
	private final List<Case<?>> cases;

	public CaseGroup(List<Case<?>> cases) {
		this.cases = cases;
	}

	public List<Case<?>> getCases() {
		return cases;
	}

	/**
	 * From here on nothing is stored: a name, id, date, custom field or step set on a group cannot
	 * be read back.
	 */
	@Override
	public String getName() {
		 return null;
	}

	@Override
	public void setName(String name) {

	}

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public void setId(int id) {

	}

	@Override
	public int getCreatedBy() {
		return 0;
	}

	@Override
	public void setCreatedBy(int createdBy) {

	}

	@Override
	public Date getCreatedOn() {
		return null;
	}

	@Override
	public void setCreatedOn(Date createdOn) {

	}

	@Override
	public Map<String, String> getCustomFieldsValues() {
		return null;
	}

	@Override
	public void setCustomFieldsValues(Map<String, String> customFieldsValues) {

	}

	@Override
	public Map<String, String> getCustomResultFields() {
		return null;
	}

	@Override
	public void setCustomResultFields(Map<String, String> customResultFields) {

	}

	@Override
	public String getEstimate() {
		return null;
	}

	@Override
	public void setEstimate(String estimate) {

	}

	@Override
	public String getEstimateForecast() {
		return null;
	}

	@Override
	public void setEstimateForecast(String estimateForecast) {

	}

	@Override
	public int getMilestoneId() {
		return 0;
	}

	@Override
	public void setMilestoneId(int milestoneId) {

	}

	@Override
	public int getPriorityId() {
		return 0;
	}

	@Override
	public void setPriorityId(int priorityId) {

	}

	@Override
	public String getRefs() {
		return null;
	}

	@Override
	public void setRefs(String refs) {

	}

	@Override
	public int getSectionId() {
		return 0;
	}

	@Override
	public void setSectionId(int sectionId) {

	}

	/**
	 * Returns null rather than the held cases' steps, so code that reads steps from a group
	 * without unwrapping it gets null.
	 */
	@Override
	public List<StepWithResult> getSteps() {
		return null;
	}

	@Override
	public void setSteps(List<StepWithResult> steps) {

	}

	@Override
	public int getSuiteId() {
		return 0;
	}

	@Override
	public void setSuiteId(int suiteId) {

	}

	@Override
	public int getTemplateId() {
		return 0;
	}

	@Override
	public void setTemplateId(int templateId) {

	}

	@Override
	public int getTypeId() {
		return 0;
	}

	@Override
	public void setTypeId(int typeId) {

	}

	@Override
	public String getTypeName() {
		return null;
	}

	@Override
	public void setTypeName(String type) {

	}

	@Override
	public int getUpdatedBy() {
		return 0;
	}

	@Override
	public void setUpdatedBy(int updatedBy) {

	}

	@Override
	public Date getUpdatedOn() {
		return null;
	}

	@Override
	public void setUpdatedOn(Date updatedOn) {

	}
}
