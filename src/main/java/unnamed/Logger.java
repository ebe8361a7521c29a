/*
 * Every method logs at error level under the one tag Logger; all five behave the same and differ
 * only in name.
 */
package unnamed;

import android.util.Log;

// Logs the project's error reports under one tag
public final class Logger {
	private static final String TAG = "Logger";

	public static void error(String message) {
		Log.e(TAG, message);
	}

	public static void logNullProvided(String message) {
		Log.e(TAG, message);
	}

	public static void logNullObject(String message) {
		Log.e(TAG, message);
	}

	public static void report(String message) {
		Log.e(TAG, message);
	}

	public static void fail(String message) {
		Log.e(TAG, message);
	}
}
