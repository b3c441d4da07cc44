/*
 * Stand-in for the results cloud that automation.zaltelix.url points at, which can't be had here.
 * It takes the import request, hands out an upload address and keeps what is put there, using
 * only the JDK. Start it with: java stubs/server/cloud/ResultsCloud.java PORT APIKEY FOLDER
 *
 *   POST any path   the apiKey header must equal APIKEY (else 401) and the body must be a JSON
 *                   object naming a format (else 400); the body is kept as FOLDER/N-request.json
 *                   and the reply is {"url":"http://<Host>/upload/N"}
 *   PUT /upload/N   the body is kept as FOLDER/N-upload; an N never handed out gets 404
 */
package cloud;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResultsCloud {
	private static final Pattern REQUEST = Pattern.compile("\\s*\\{.*\"format\"\\s*:\\s*\"[^\"]+\".*\\}\\s*", Pattern.DOTALL);
	private static final Pattern UPLOAD_PATH = Pattern.compile("/upload/(\\d+)");

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], new File(args[2]));
		System.out.println("results cloud stand-in on http://localhost:" + server.getAddress().getPort());
	}

	/** Starts the server on localhost; port 0 takes a free port. */
	public static HttpServer start(int port, String apiKey, File folder) throws IOException {
		folder.mkdirs();
		AtomicInteger handedOut = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			byte[] body = read(exchange.getRequestBody());
			String method = exchange.getRequestMethod();
			Matcher upload = UPLOAD_PATH.matcher(exchange.getRequestURI().getPath());
			int uploadNumber = upload.matches() && upload.group(1).length() < 10 ? Integer.parseInt(upload.group(1)) : 0;
			int status;
			String reply = "";
			if (method.equals("POST")) {
				if (!apiKey.equals(exchange.getRequestHeaders().getFirst("apiKey"))) {
					status = 401;
					reply = "{\"error\":\"invalid apiKey\"}";
				} else if (!REQUEST.matcher(new String(body, StandardCharsets.UTF_8)).matches()) {
					status = 400;
					reply = "{\"error\":\"the body must be a JSON object naming a format\"}";
				} else {
					int n = handedOut.incrementAndGet();
					Files.write(new File(folder, n + "-request.json").toPath(), body);
					status = 200;
					reply = "{\"url\":\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/upload/" + n + "\"}";
				}
			} else if (method.equals("PUT") && uploadNumber >= 1 && uploadNumber <= handedOut.get()) {
				Files.write(new File(folder, uploadNumber + "-upload").toPath(), body);
				status = 200;
			} else {
				status = 404;
			}
			System.out.println(method + " " + exchange.getRequestURI() + " " + status + " " + body.length + " bytes");
			byte[] out = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		return server;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}
}
