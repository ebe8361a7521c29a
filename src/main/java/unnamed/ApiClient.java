/*
 * Wraps a single source object, which getService returns and create emits once. It also offers a
 * blocking GET helper that turns the HTTP outcome into an EditResult. getJson runs on the calling
 * thread, so it belongs off the main thread, where Android forbids network access.
 */
package unnamed;

import android.net.Uri;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Holds a service source, emits it as a one-value flow, and fetches JSON over HTTP. */
public class ApiClient {
	private final Object source;

	public ApiClient(Object source) {
		this.source = source;
	}

	public Object getService() {
		return source;
	}

	// Emits the source to the collector and returns what the collector returns (the suspension marker included)
	public Object create(ValueCollector collector, Resumable continuation) {
		return collector.emit(source, continuation);
	}

	// GET with headers and query parameters; a 200 body goes through the parser, anything else is an error result
	public EditResult getJson(Uri uri, Map<?, ?> headers, Map<?, ?> queryParams, StreamParser parser) {
		Uri.Builder builder = uri.buildUpon();
		for (Map.Entry<?, ?> entry : queryParams.entrySet()) {
			builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
			for (Map.Entry<?, ?> entry : headers.entrySet()) {
				connection.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
			}
			int code = connection.getResponseCode();
			// Only 200 counts as success; 201, 204 and every other code become an error carrying
			// that code and the reason phrase.
			if (code != 200) {
				return EditResult.createAsError(code, connection.getResponseMessage());
			}
			try (InputStream in = connection.getInputStream()) {
				return EditResult.createAsSuccess(parser.parse(in));
			}
		} catch (Exception e) {
			// Network failures and unreadable documents are reported as code -1.
			return EditResult.createAsError(-1, e.toString());
		} finally {
			// The connection is released on every path, including parse failures.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
