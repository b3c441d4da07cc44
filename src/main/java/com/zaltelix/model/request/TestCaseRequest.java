/*
 * Holds the test case fields of an import request as a Jackson bean, with one getter and setter
 * per JSON property; TestCycleRequest reuses all of them and adds a summary.
 */
package com.zaltelix.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The test case fields of an import request. Fields that are not set are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TestCaseRequest {
	/**
	 * The setters store the caller's array itself, so later changes to that array show up in the
	 * JSON.
	 */
	private String[] components;
	private String[] labels;
	/**
	 * Boxed Long rather than long, so an unset id stays null and NON_NULL leaves it out.
	 */
	private Long fixVersionId;
	private Long sprintId;
	private String priority;
	private String status;

	public String[] getComponents() {
		return components;
	}

	public void setComponents(String[] components) {
		this.components = components;
	}

	public String[] getLabels() {
		return labels;
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
	}

	public Long getFixVersionId() {
		return fixVersionId;
	}

	public void setFixVersionId(Long fixVersionId) {
		this.fixVersionId = fixVersionId;
	}

	public Long getSprintId() {
		return sprintId;
	}

	public void setSprintId(Long sprintId) {
		this.sprintId = sprintId;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
