/*
 * post runs the whole exchange synchronously on the caller's thread and then calls exactly one of
 * onToken or onError. The request object is serialized with Gson, the reply is read from the input
 * or error stream, a 200 fills the caller's response object, and any other status or any exception
 * becomes an error string.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// Posts auth requests as JSON and hands the parsed reply or the server's error message to the callback
public final class HttpExecutor {
	private static final Gson GSON = new Gson();

	public static void post(String url, Object request, TokenListener callback, Object response, ValueTuple config) {
		Object result = null;
		String error;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			// config.first, when present, is sent as the client version header; a null config or
			// null first sends none.
			if (config != null && config.first != null) {
				connection.setRequestProperty("X-Client-Version", (String) config.first);
			}
			try (OutputStream out = connection.getOutputStream()) {
				out.write(GSON.toJson(request).getBytes(StandardCharsets.UTF_8));
			}
			int code = connection.getResponseCode();
			// getInputStream throws for status 400 and above, so the error stream is read instead;
			// it can be null when there is no body, which gives an empty string.
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
			connection.disconnect();
			// Exactly 200 is success; any other code, other 2xx included, is turned into an error
			// message.
			if (code == 200) {
				// Fill the given response object from the reply
				result = new GsonBuilder().registerTypeAdapter(response.getClass(), (InstanceCreator<Object>) type -> response)
						.create().fromJson(body, response.getClass());
				error = null;
			} else {
				error = errorMessage(body, code);
			}
		} catch (Exception e) {
			// Network, I/O and JSON failures all end here as the exception's toString, so the
			// callback still fires once.
			error = e.toString();
		}
		// The callback runs outside the try, so an exception it throws propagates to the caller
		// instead of being turned into onError.
		if (error == null) {
			callback.onToken(result);
		} else {
			callback.onError(error);
		}
	}

	// The message of {"error":{"message":...}}, else the HTTP code
	private static String errorMessage(String body, int code) {
		try {
			// Any missing or wrongly typed part throws: a plain-text body, or {"error":"x"} where
			// error is not an object, falls back to HTTP 400 for a 400 reply.
			return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("error").get("message").getAsString();
		} catch (RuntimeException e) {
			return "HTTP " + code;
		}
	}
}
