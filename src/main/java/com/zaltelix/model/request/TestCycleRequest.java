package com.zaltelix.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The test cycle fields of an import request: those of a test case, and a summary. Fields that
 * are not set are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TestCycleRequest extends TestCaseRequest {
	private String summary;

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
