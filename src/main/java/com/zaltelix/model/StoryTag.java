package com.zaltelix.model;

/**
 * A tag of a scenario in the Cucumber JSON report.
 */
public class StoryTag {
	private String name;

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
}
