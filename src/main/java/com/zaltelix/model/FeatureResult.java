package com.zaltelix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A feature of the Cucumber JSON report, with its scenarios as elements.
 */
public class FeatureResult {
	private String uri;
	private String name;
	private String keyword;
	private List<ScenarioResult> elements = new ArrayList<ScenarioResult>();

	public FeatureResult(String uri) {
		this.uri = uri;
	}

	/**
	 * @return the uri of the feature file
	 */
	public String getUri() {
		return uri;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the keyword
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * @param keyword the keyword to set
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * @return the scenarios, never null
	 */
	public List<ScenarioResult> getElements() {
		return elements;
	}
}
