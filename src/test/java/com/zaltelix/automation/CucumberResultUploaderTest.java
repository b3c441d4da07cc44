/*
 * Runs Cucumber-JVM's command-line entry point in this JVM on one feature, then checks what the
 * server kept: a single import request of format cucumber, and a first upload that parses as the
 * JSON report. The report is checked from feature name and uri down to scenario tags, step
 * statuses and the failing step's error message.
 */
package com.zaltelix.automation;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zaltelix.model.StepResult;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.testng.annotations.Test;

/**
 * Cucumber-JVM runs a feature with the formatter as its plugin, which uploads the report
 * when the run closes.
 */
public class CucumberResultUploaderTest extends CloudTestBase {

	@Test
	public void aCucumberRunIsUploadedAsACucumberReport() throws Exception {
		// No extra lines: only the enabled flag, the server URL and the key are set, since the
		// plugin needs no file path.
		writeProperties();
		// The feature has a failing scenario, so the run's exit status is not checked; only the
		// server's folder is read.
		cucumber.api.cli.Main.run(new String[] { "--plugin", CucumberResultUploader.class.getName(), "--glue",
				"com.zaltelix.automation.glue", "classpath:features/upload.feature" },
				getClass().getClassLoader());

		List<JsonNode> requests = requests();
		assertEquals(requests.size(), 1);
		assertEquals(requests.get(0).get("format").asText(), "cucumber");
		// Upload 1 pairs with the single request, numbered 1 by the server.
		JsonNode features = new ObjectMapper().readTree(upload(1));
		assertEquals(features.size(), 1);
		JsonNode feature = features.get(0);
		assertEquals(feature.get("name").asText(), "Upload the run");
		assertTrue(feature.get("uri").asText().endsWith("upload.feature"));
		JsonNode passing = feature.get("elements").get(0);
		JsonNode failing = feature.get("elements").get(1);
		assertEquals(feature.get("elements").size(), 2);
		assertEquals(passing.get("name").asText(), "Everything passes");
		// Each tag is written as an object that carries only its name.
		assertEquals(passing.get("tags").toString(), "[{\"name\":\"@storykey=ABC-1\"}]");
		assertEquals(passing.get("steps").get(0).get("result").get("status").asText(), "passed");
		assertEquals(failing.get("tags").toString(), "[{\"name\":\"@testcasekey=ABC-T1\"}]");
		assertEquals(failing.get("steps").size(), 2);
		assertEquals(failing.get("steps").get(0).get("result").get("status").asText(), "passed");
		JsonNode failed = failing.get("steps").get(1);
		assertEquals(failed.get("name").asText(), "a step that fails");
		assertEquals(failed.get("result").get("status").asText(), "failed");
		// The message is the one thrown by Steps.fails, carried into error_message.
		assertTrue(failed.get("result").get("error_message").asText().contains("the step failed on purpose"));
	}

	@Test
	public void stepResultsThatAreEqualAreOneHashKey() {
		// Same name with keywords "Given " and "And " must count as one set entry, so the test
		// expects StepResult's equals and hashCode to ignore the keyword.
		assertEquals(new HashSet<>(Arrays.asList(new StepResult("a step that passes", "Given "),
				new StepResult("a step that passes", "And "))).size(), 1);
	}
}
