// Stands in for the domain-route backend server: on 127.0.0.1 it answers GET /<endpoint>?platform=<query>
// with {"data":{"routeList":[{"domain":..}],"splashUrl":..}}, or fails (HTTP 500), or stays silent.
package local.route;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class RouteBackend {
	public static final String ANSWER = "answer", FAIL = "fail", SILENT = "silent";
	/** ANSWER, FAIL or SILENT; may be changed while running. */
	public volatile String mode = ANSWER;
	public volatile String endpoint = "api/domain/route", query = "android";
	/** Route requests received. */
	public final AtomicInteger hits = new AtomicInteger();
	private final String json;
	private final HttpServer server;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final CountDownLatch stopped = new CountDownLatch(1);

	private RouteBackend(int port, List<String> routeDomains, String splashUrl) throws IOException {
		StringBuilder sb = new StringBuilder("{\"data\":{\"routeList\":[");
		for (int i = 0; i < routeDomains.size(); i++) {
			sb.append(i > 0 ? "," : "").append("{\"domain\":\"").append(routeDomains.get(i)).append("\"}");
		}
		json = sb.append("],\"splashUrl\":\"").append(splashUrl == null ? "" : splashUrl).append("\"}}").toString();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a backend on the port (0: a free one) that lists routeDomains and splashUrl. */
	public static RouteBackend start(int port, List<String> routeDomains, String splashUrl) throws IOException {
		return new RouteBackend(port, routeDomains, splashUrl);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The base URL of this backend, as a line of the domain route. */
	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		stopped.countDown();
		server.stop(0);
		pool.shutdownNow();
	}

	private void handle(HttpExchange ex) throws IOException {
		boolean route = ex.getRequestURI().getPath().equals("/" + endpoint)
				&& ("platform=" + query).equals(ex.getRequestURI().getRawQuery());
		if (route) hits.incrementAndGet();
		if (route && SILENT.equals(mode)) {
			try {
				stopped.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			ex.close();
			return;
		}
		int code = !route ? 404 : FAIL.equals(mode) ? 500 : 200;
		byte[] body = (code == 200 ? json : "{\"error\":\"" + code + "\"}").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
