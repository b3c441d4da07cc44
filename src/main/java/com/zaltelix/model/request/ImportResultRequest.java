package com.zaltelix.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The JSON body of the import request that precedes the upload of a result file. Fields that
 * are not set are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ImportResultRequest {
	private String format;
	private boolean attachFile;
	private boolean zip;
	private String testCycleToReuse;
	private String build;
	private String environment;
	private Fields fields;

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public boolean isAttachFile() {
		return attachFile;
	}

	public void setAttachFile(boolean attachFile) {
		this.attachFile = attachFile;
	}

	public boolean isZip() {
		return zip;
	}

	public void setZip(boolean zip) {
		this.zip = zip;
	}

	public String getTestCycleToReuse() {
		return testCycleToReuse;
	}

	public void setTestCycleToReuse(String testCycleToReuse) {
		this.testCycleToReuse = testCycleToReuse;
	}

	public String getBuild() {
		return build;
	}

	public void setBuild(String build) {
		this.build = build;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public Fields getFields() {
		return fields;
	}

	public void setFields(Fields fields) {
		this.fields = fields;
	}
}
