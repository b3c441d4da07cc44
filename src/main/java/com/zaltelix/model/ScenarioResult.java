package com.zaltelix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A scenario of the Cucumber JSON report, with its tags and steps.
 */
public class ScenarioResult {
	private String name;
	private String keyword;
	private String id;
	private String type;
	private List<StoryTag> tags;
	private List<StepResult> steps = new ArrayList<StepResult>();

	public ScenarioResult(String name, String keyword, String id, String type) {
		this.name = name;
		this.keyword = keyword;
		this.id = id;
		this.type = type;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the keyword
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the tags
	 */
	public List<StoryTag> getTags() {
		return tags;
	}

	/**
	 * @param tags the tags to set
	 */
	public void setTags(List<StoryTag> tags) {
		this.tags = tags;
	}

	/**
	 * @return the steps, never null
	 */
	public List<StepResult> getSteps() {
		return steps;
	}
}
