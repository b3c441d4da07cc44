/*
 * Builds a report folder with one nested file and a screenshot folder with one image under
 * qaf-run, points the QAF settings at them and calls the listener's onFinish directly. It expects
 * one import request of format qaf with zip true, and one upload holding both folders.
 */
package com.zaltelix.automation;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.testng.annotations.Test;

/**
 * The QAF listener zips the report and screenshot folders together and uploads them.
 */
public class QAFResultUploaderTest extends CloudTestBase {

	@Test
	public void onFinishUploadsTheReportAndTheScreenshotsInOneZip() throws Exception {
		File report = new File("qaf-run/json");
		File screenshots = new File("qaf-run/img");
		new File(report, "suite").mkdirs();
		screenshots.mkdirs();
		Files.write(new File(report, "suite/meta-info.json").toPath(), "{}".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(screenshots, "s1.png").toPath(), new byte[] { 1, 2 });
		writeProperties();
		// ApplicationProperties reads these system properties; clearing them in finally makes
		// later tests fall back to its defaults.
		System.setProperty("json.report.dir", report.getAbsolutePath());
		System.setProperty("screenshot.dir", screenshots.getAbsolutePath());
		try {
			new QAFResultUploader().onFinish(null);
		} finally {
			System.clearProperty("json.report.dir");
			System.clearProperty("screenshot.dir");
		}

		List<JsonNode> requests = requests();
		assertEquals(requests.size(), 1);
		assertEquals(requests.get(0).get("format").asText(), "qaf");
		assertTrue(requests.get(0).get("zip").asBoolean());
		List<String> entries = zipEntries(upload(1));
		// The report file is named relative to its folder, the image goes under img/, the
		// screenshot folder's own name.
		assertEquals(entries.size(), 2);
		assertTrue(entries.containsAll(Arrays.asList("suite/meta-info.json", "img/s1.png")), entries.toString());
	}
}
