package com.zaltelix.automation;

import cloud.ResultsCloud;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;

/**
 * Starts the results cloud stand-in for each test, on a free port with a fresh folder, and writes
 * zaltelix.properties into the working directory (target/test-run), where every job reads it.
 */
public abstract class CloudTestBase {
	static final String API_KEY = "test-key";
	HttpServer server;
	File received;

	@BeforeMethod
	public void startCloud() throws IOException {
		received = Files.createTempDirectory(new File(".").toPath(), "received").toFile();
		server = ResultsCloud.start(0, API_KEY, received);
		Constants.properties = null;
		new File("zaltelix.properties").delete();
	}

	@AfterMethod(alwaysRun = true)
	public void stopCloud() {
		server.stop(0);
	}

	/** Writes zaltelix.properties: the integration enabled, the stand-in's url and key, then the given lines. */
	void writeProperties(String... lines) throws IOException {
		List<String> all = new ArrayList<>(Arrays.asList(Constants.INTEGRATION_ENABLED + "=true",
				Constants.API_BASEURL + "=http://localhost:" + server.getAddress().getPort() + "/import",
				Constants.API_KEY + "=" + API_KEY));
		all.addAll(Arrays.asList(lines));
		Files.write(new File("zaltelix.properties").toPath(), all, StandardCharsets.UTF_8);
	}

	/** The import requests the stand-in kept, in the order they came. */
	List<JsonNode> requests() throws IOException {
		List<JsonNode> requests = new ArrayList<>();
		for (int n = 1; new File(received, n + "-request.json").exists(); n++) {
			requests.add(new ObjectMapper().readTree(new File(received, n + "-request.json")));
		}
		return requests;
	}

	/** The body of the n-th upload. */
	byte[] upload(int n) throws IOException {
		return Files.readAllBytes(new File(received, n + "-upload").toPath());
	}

	static List<String> zipEntries(byte[] zip) throws IOException {
		List<String> names = new ArrayList<>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				names.add(entry.getName());
			}
		}
		return names;
	}
}
