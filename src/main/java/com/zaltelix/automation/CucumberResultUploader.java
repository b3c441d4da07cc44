/*
 * Collects Cucumber run events through the Gherkin Formatter and Reporter callbacks into a list of
 * feature results, then on close writes that list as JSON and uploads it. uri opens a feature and
 * startOfScenarioLifeCycle opens a scenario. step appends steps, and result and embedding fill
 * them in by position. endOfScenarioLifeCycle and eof close the scenario and the feature. The
 * current feature, scenario and step index are shared mutable fields, so the callbacks must arrive
 * in that order. Each callback catches its own exceptions, so an out-of-order call is printed
 * rather than stopping the run.
 */
package com.zaltelix.automation;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zaltelix.model.Embedding;
import com.zaltelix.model.FeatureResult;
import com.zaltelix.model.QTAResult;
import com.zaltelix.model.ScenarioResult;
import com.zaltelix.model.StepResult;
import com.zaltelix.model.StoryTag;

import gherkin.formatter.Formatter;
import gherkin.formatter.Reporter;
import gherkin.formatter.model.Background;
import gherkin.formatter.model.Examples;
import gherkin.formatter.model.Feature;
import gherkin.formatter.model.Match;
import gherkin.formatter.model.Result;
import gherkin.formatter.model.Scenario;
import gherkin.formatter.model.ScenarioOutline;
import gherkin.formatter.model.Step;
import gherkin.formatter.model.Tag;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class CucumberResultUploader implements Reporter, Formatter {
	Properties prop;
	private FeatureResult featureResult;
	private ScenarioResult scenarioResult;
	private List<FeatureResult> featureList;
	/**
	 * Index of the next step to receive a result; reset to 0 at the end of each scenario.
	 */
	private int stepIndex;

	public CucumberResultUploader() {
		this.featureList = new ArrayList<>();
	}

	public void syntaxError(String state, String event, List<String> legalEvents, String uri, Integer line) {

	}

	public void uri(String uri) {
		try {
			this.featureResult = new FeatureResult(uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void feature(Feature feature) {
		try {
			featureResult.setName(feature.getName());
			featureResult.setKeyword(feature.getKeyword());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void scenarioOutline(ScenarioOutline scenarioOutline) {
		try {
			// Any result built here is overwritten by the next startOfScenarioLifeCycle call,
			// which builds its own.
			scenarioResult = new ScenarioResult(scenarioOutline.getName(), "Scenario", scenarioOutline.getId(),
					"scenario");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void examples(Examples examples) {

	}

	public void startOfScenarioLifeCycle(Scenario scenario) {
		try {
			List<StoryTag> storytagList = new ArrayList<>();
			for (Tag tag : scenario.getTags()) {

				// Only tags that begin with the story-key or test-case-key prefix are kept; every
				// other tag is left out of the upload.
				if(tag.getName().startsWith(Constants.STORY_KEY_PREFIX) || tag.getName().startsWith(Constants.TESTCASE_KEY_PREFIX))
				{
					StoryTag storyTag = new StoryTag();
					storyTag.setName(tag.getName());
					storytagList.add(storyTag);
				}
			}
			scenarioResult = new ScenarioResult(scenario.getName(), scenario.getKeyword(), scenario.getId(), "scenario");
			scenarioResult.setTags(storytagList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void background(Background background) {

	}

	public void scenario(Scenario scenario) {

	}

	public void step(Step step) {
		try {
			StepResult stepResult = new StepResult(step.getName(), step.getKeyword());
			List<StepResult> steps = scenarioResult.getSteps();
			// A step is kept only if the scenario supplies a list. Without one, later result calls
			// throw, and the exception is only printed.
			if (steps != null) {
				steps.add(stepResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void endOfScenarioLifeCycle(Scenario scenario) {
		try {
			featureResult.getElements().add(scenarioResult);
			// Resetting here lines up the next scenario's results with its first step.
			stepIndex = 0;
			scenarioResult = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void done() {

	}

	public void close() {
		Constants.printMessage("********** zaltelix.properties file loading Started. **********");
		try {
			File file = new File("zaltelix.properties");
			if (file.exists()) {
				try (InputStream is = new FileInputStream(file)) {
					prop = new Properties();
					prop.load(is);
					Constants.setProperties(prop);
				}
			} else
				Constants.printMessage("zaltelix.properties file not found");

		} catch (Exception e) {
			Constants.printMessage("Exception in loading zaltelix.properties" + e.getMessage());
			e.printStackTrace();
		}

		File resultFile = null;
		try {
			ObjectMapper mapper = new ObjectMapper();
			resultFile= new File(Constants.TEMP_FILE_NAME);
			// The JSON file is removed when the JVM exits, which comes after the upload below has
			// read it.
			resultFile.deleteOnExit();
			mapper.writeValue(resultFile, featureList);
			// Points filepath at the generated file, replacing any value from zaltelix.properties.
			// This must come after the load above; with no properties loaded, set returns false.
			Constants.set("automation.zaltelix.filepath", resultFile.getName());
		} catch (IOException e) {
			Constants.printMessage("Exception in generating Feature file");
		}

		if (Constants.getProperties() != null) {
			Constants.printMessage("********** zaltelix.properties file loading Completed. **********");
			PropertiesProcesser processer = new PropertiesProcesser(Constants.CUCUMBER_FRAMEWORK);
			processer.startProcess();
		} else {
			Constants.printMessage("zaltelix.properties file not loaded proper");
			Constants.printMessage("********** zaltelix.properties file loading Completed. **********");
		}
	}

	public void eof() {
		try {
			// The finished feature is added even if it has no scenarios. Clearing the field means
			// that a callback arriving before the next uri throws, and the exception is printed.
			featureList.add(featureResult);
			featureResult = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void before(Match match, Result result) {

	}

	public void result(Result result) {
		try {
			QTAResult qtaResult = new QTAResult(result.getStatus(), result.getDuration(), result.getErrorMessage());
			// Results are matched to steps by order. With three steps added, the first three
			// result calls fill steps 0, 1 and 2 and leave stepIndex at 3.
			scenarioResult.getSteps().get(stepIndex++).setResult(qtaResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void after(Match match, Result result) {

	}

	public void match(Match match) {

	}

	public void embedding(String mimeType, byte[] data) {
		try {
			Embedding embedding = new Embedding(data, mimeType);
			// Attaches the embedding to the step whose result came last. After two results
			// stepIndex is 2, so the embedding goes on step 1. Before any result the index is -1,
			// and the exception is printed.
			scenarioResult.getSteps().get(stepIndex - 1).addEmbeddings(embedding);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void write(String text) {

	}

}
