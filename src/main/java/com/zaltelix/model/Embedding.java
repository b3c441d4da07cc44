package com.zaltelix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Data embedded in a step of the Cucumber JSON report, a screenshot for example. Jackson writes
 * the bytes in Base64.
 */
public class Embedding {
	private byte[] data;
	private String mimeType;

	public Embedding(byte[] data, String mimeType) {
		this.data = data;
		this.mimeType = mimeType;
	}

	/**
	 * @return the data
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * @return the mime type
	 */
	@JsonProperty("mime_type")
	public String getMimeType() {
		return mimeType;
	}
}
