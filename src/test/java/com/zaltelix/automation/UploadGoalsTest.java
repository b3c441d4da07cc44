/*
 * Drives each upload goal through execute() against the server started per test, with settings
 * written to zaltelix.properties. It checks the request format and zip flag, the uploaded bytes,
 * directory zipping and cleanup, the settings that must stop any upload, system property
 * precedence, and how test cycle and test case settings turn into request fields.
 */
package com.zaltelix.automation;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.maven.plugin.AbstractMojo;
import org.testng.annotations.Test;

/**
 * The JUnit, TestNG, Cucumber and QAS uploads and the settings rules they rest on, through the goals
 * as Maven calls them.
 */
public class UploadGoalsTest extends CloudTestBase {

	@Test
	public void eachGoalUploadsTheResultFileWithItsFormat() throws Exception {
		// The same bytes go to every goal; only the format in the request differs, since each
		// upload is compared byte for byte with this array.
		byte[] result = "<testsuite name=\"s\" tests=\"1\"/>".getBytes(StandardCharsets.UTF_8);
		Files.write(new File("result.xml").toPath(), result);
		writeProperties(Constants.FILE_PATH + "=result.xml");
		AbstractMojo[] goals = { new JUnitResultUploader(), new TestngResultUploader(), new CucumberFileUpload(),
				new QASResultUploader() };
		String[] formats = { "junit", "testng", "cucumber", "qas/json" };
		// The server's folder is not reset inside the loop, so goal i leaves i+1 requests and its
		// upload is numbered i+1; the Cucumber goal, third, gives 3-request.json and 3-upload.
		for (int i = 0; i < goals.length; i++) {
			goals[i].execute();
			// the stand-in keeps a request only when its apiKey header matches
			List<JsonNode> requests = requests();
			assertEquals(requests.size(), i + 1, formats[i]);
			assertEquals(requests.get(i).get("format").asText(), formats[i]);
			// A single file is sent as it is, so zip is false.
			assertFalse(requests.get(i).get("zip").asBoolean());
			assertEquals(upload(i + 1), result, formats[i]);
		}
	}

	@Test
	public void aDirectoryIsZippedUploadedAndDeleted() throws Exception {
		new File("results/sub").mkdirs();
		Files.write(new File("results/a.xml").toPath(), "<a/>".getBytes(StandardCharsets.UTF_8));
		Files.write(new File("results/sub/b.xml").toPath(), "<b/>".getBytes(StandardCharsets.UTF_8));
		// The value begins with a slash, yet the results folder in the working directory is the
		// one zipped, as the entries below show.
		writeProperties(Constants.FILE_PATH + "=/results");

		new JUnitResultUploader().execute();

		assertTrue(requests().get(0).get("zip").asBoolean());
		List<String> entries = zipEntries(upload(1));
		assertEquals(entries.size(), 2);
		assertTrue(entries.containsAll(Arrays.asList("a.xml", "sub/b.xml")), entries.toString());
		// No .zip file may be left in the working directory after the upload.
		assertEquals(new File(".").list((dir, name) -> name.endsWith(".zip")).length, 0);
	}

	@Test
	public void settingsThatSendNothing() throws Exception {
		Files.write(new File("result.xml").toPath(), "<testsuite/>".getBytes(StandardCharsets.UTF_8));
		// startCloud nulled Constants.properties and deleted the file, so this run has no settings
		// at all and must send nothing.
		new JUnitResultUploader().execute(); // no zaltelix.properties, none loaded before
		// Each row stops the upload for one reason: disabled, empty URL, empty key, empty path,
		// absent file, or a key the server answers with 401.
		String[][] settings = { { Constants.INTEGRATION_ENABLED + "=false", Constants.FILE_PATH + "=result.xml" },
				{ Constants.API_BASEURL + "=", Constants.FILE_PATH + "=result.xml" },
				{ Constants.API_KEY + "=", Constants.FILE_PATH + "=result.xml" },
				{ Constants.FILE_PATH + "=" },
				{ Constants.FILE_PATH + "=missing.xml" },
				{ Constants.API_KEY + "=wrong", Constants.FILE_PATH + "=result.xml" } };
		for (String[] lines : settings) {
			writeProperties(lines); // a later line of the same key wins
			new JUnitResultUploader().execute();
			// An empty folder means no request was kept, not even for the wrong key, which the
			// server rejects before writing anything.
			assertEquals(received.list().length, 0, Arrays.toString(lines));
		}
	}

	@Test
	public void aSystemPropertyOverridesTheFile() throws Exception {
		Files.write(new File("result.xml").toPath(), "<testsuite/>".getBytes(StandardCharsets.UTF_8));
		writeProperties(Constants.INTEGRATION_ENABLED + "=false", Constants.FILE_PATH + "=result.xml");
		// A system property outranks the file's false; it is cleared in finally because system
		// properties are shared by the whole JVM.
		System.setProperty(Constants.INTEGRATION_ENABLED, "true");
		try {
			new JUnitResultUploader().execute();
		} finally {
			System.clearProperty(Constants.INTEGRATION_ENABLED);
		}
		assertEquals(requests().size(), 1);
	}

	@Test
	public void theRequestCarriesTheTestCycleAndTestCaseFields() throws Exception {
		Files.write(new File("result.xml").toPath(), "<testsuite/>".getBytes(StandardCharsets.UTF_8));
		// The empty item in ui,,api is dropped, 42 becomes a number, 12a yields no sprintId, no
		// environment is set, and the label goes to the test case.
		writeProperties(Constants.FILE_PATH + "=result.xml", Constants.BUILD + "=b7",
				Constants.TEST_CYCLE_SUMMARY + "=Nightly", Constants.TEST_CYCLE_COMP + "=ui,,api",
				Constants.TEST_CYCLE_VERSION + "=42", Constants.TEST_CYCLE_SPRINT + "=12a",
				Constants.TEST_CASE_LABEL + "=regression");
		new JUnitResultUploader().execute();

		JsonNode request = requests().get(0);
		assertEquals(request.get("build").asText(), "b7");
		assertFalse(request.has("environment"));
		JsonNode cycle = request.get("fields").get("testCycle");
		assertEquals(cycle.get("summary").asText(), "Nightly");
		assertEquals(cycle.get("components").toString(), "[\"ui\",\"api\"]");
		assertTrue(cycle.get("fixVersionId").isNumber());
		assertEquals(cycle.get("fixVersionId").asLong(), 42L);
		assertFalse(cycle.has("sprintId"));
		JsonNode testCase = request.get("fields").get("testCase");
		assertEquals(testCase.get("labels").toString(), "[\"regression\"]");
		// summary exists only on TestCycleRequest, so the test case part never has it.
		assertFalse(testCase.has("summary"));
	}
}
