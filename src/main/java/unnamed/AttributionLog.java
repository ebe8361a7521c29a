/*
 * All lines go under one tag. error logs the throwable's message, or "null" when it has none, with
 * the stack trace attached.
 */
package unnamed;

import android.util.Log;

/** Log of the install attribution steps. */
public final class AttributionLog {
	private static final String TAG = "Attribution";

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void error(Throwable error) {
		Log.e(TAG, String.valueOf(error.getMessage()), error);
	}
}
