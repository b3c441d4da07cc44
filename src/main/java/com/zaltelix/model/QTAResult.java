package com.zaltelix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The result of a step in the Cucumber JSON report.
 */
public class QTAResult {
	private String status;
	private Long duration;
	private String errorMessage;

	public QTAResult(String status, Long duration, String errorMessage) {
		this.status = status;
		this.duration = duration;
		this.errorMessage = errorMessage;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the duration
	 */
	public Long getDuration() {
		return duration;
	}

	/**
	 * @return the error message
	 */
	@JsonProperty("error_message")
	public String getErrorMessage() {
		return errorMessage;
	}
}
