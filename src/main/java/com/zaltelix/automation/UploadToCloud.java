/*
 * Sends a JSON import request by POST, then uploads a local file to the address named in the
 * reply. uploadToTheCloud serializes the request with Jackson, sends it with an apiKey header, and
 * calls uploadToS3 only when the status is 200 or 201. uploadToS3 reads a "url" field from that
 * reply body and PUTs the file there with a new HttpClient. Errors in the first step reach the
 * caller, while errors while sending the PUT are caught and only printed.
 */
package com.zaltelix.automation;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zaltelix.model.request.ImportResultRequest;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.EntityBuilder;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

public class UploadToCloud {
	public void run() {
	}

	public static void main(String args[]) throws MalformedURLException, UnsupportedEncodingException, ProtocolException, IOException {
		File fileToUpload = new File("./cucumberValidFile.json");

		for (int i = 0; i <= 19; i++) {
		}

	}

	public static void uploadToTheCloud(String jiraUrl, String apiKey, ImportResultRequest request,
			File file) throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		HttpClient httpClient = HttpClientBuilder.create().build();
		HttpPost postRequest = new HttpPost(jiraUrl);
		postRequest.setHeader("apiKey", apiKey);
		postRequest.setHeader("Content-Type", "application/json;charset=UTF-8");
		// Jackson's default bean mapping builds the JSON, so the request's getters decide which
		// fields are sent.
		String requestParam = mapper.writeValueAsString(request);
		Constants.debugPrintMessage("sending request :" + requestParam);
		Constants.printMessage("Sending Request :" + requestParam);
		StringEntity input = new StringEntity(requestParam, "UTF-8");
		input.setContentEncoding("UTF-8");
		input.setContentType("application/json");
		postRequest.setEntity(input);
		HttpResponse response = httpClient.execute(postRequest);
		Integer statusCode = response.getStatusLine().getStatusCode();
		HttpEntity responseEntity = response.getEntity();
		// The body is read before the status check so that both branches can print it.
		String respStr = EntityUtils.toString(responseEntity);
		// Any other status, such as 400, prints the body and skips the file upload without
		// throwing.
		if (statusCode != 200 && statusCode != 201) {
			Constants.printMessage("Invalid request :" + respStr);
		} else {
			Constants.printMessage("Response : " + respStr);
			// The body is passed on unparsed, so uploadToS3 must find JSON with a top-level "url"
			// field in it.
			uploadToS3(respStr, file);
		}

	}

	public static String uploadToS3(String response, File file) throws IOException {
		// 2. using the above response to upload file to s3
		ObjectMapper mapper = new ObjectMapper();
		JsonNode jsonObject = mapper.readTree(response);
		// If "url" is absent, get returns null and asText throws before the try block, so the
		// exception reaches the caller.
		String urlForUpload = jsonObject.get("url").asText();
		HttpPut putRequest = new HttpPut(urlForUpload);
		EntityBuilder builder = EntityBuilder.create();
		// The entity body is the file's raw bytes.
		builder.setFile(file);
		HttpEntity entity = builder.build();
		putRequest.setEntity(entity);
		putRequest.setHeader("Content-Type", "multipart/form-data");
		try {
			HttpClient httpClient = HttpClientBuilder.create().build();
			HttpResponse httpResponse = httpClient.execute(putRequest);
			// The bytes are decoded with the platform default charset.
			String responseStr = new String(EntityUtils.toByteArray(httpResponse.getEntity()));
			Constants.debugPrintMessage("[sendMultipartPut] Status Code : "
					+ httpResponse.getStatusLine().getStatusCode() + " , Response to Upload: " + responseStr);
			// Only 200 counts as a completed upload here, unlike the 200 or 201 accepted for the
			// request.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				Constants.printMessage("Upload file Completed.");
			} else {
				Constants.printMessage("Upload file failed.");
			}
		} catch (Exception e) {
			Constants.printMessage("Import Results Failed." + e.getMessage());
		}
		return null;
	}
}
