/*
 * Stand-in for the settings of the QAF test framework, which no registry serves under this
 * package. Each constant reads the system property named after it, and falls back to a folder in
 * the working directory.
 */
package com.zaltelix.qaf.automation.keys;

public enum ApplicationProperties {
	JSON_REPORT_DIR("json.report.dir", "json-report"),
	SCREENSHOT_DIR("screenshot.dir", "screenshots");

	private final String key;
	private final String defaultValue;

	ApplicationProperties(String key, String defaultValue) {
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public String getStringVal() {
		return System.getProperty(key, defaultValue);
	}
}
