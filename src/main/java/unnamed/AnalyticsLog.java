/*
 * Each Channel joins its message and values into one line and prints it at its own priority.
 */
package unnamed;

import android.util.Log;

// Analytics log with one channel per level, tag "FA"; values follow the message as ": a, b"
public final class AnalyticsLog {
	public final Channel errorChannel = new Channel(Log.ERROR);
	public final Channel warnChannel = new Channel(Log.WARN);
	public final Channel infoChannel = new Channel(Log.INFO);

	public static final class Channel {
		private final int priority;

		Channel(int priority) {
			this.priority = priority;
		}

		private void log(String message, Object... values) {
			StringBuilder sb = new StringBuilder(message);
			for (int i = 0; i < values.length; i++) {
				// The first value follows a colon and the rest follow commas: log("Bad id", 7,
				// "x") prints "Bad id: 7, x". With no values the message prints as it is.
				sb.append(i == 0 ? ": " : ", ").append(values[i]);
			}
			Log.println(priority, "FA", sb.toString());
		}

		public void logMessage(String message) {
			log(message);
		}

		/**
		 * Here the value comes before the message, unlike in logWithDetails.
		 */
		public void logWithValue(Object value, String message) {
			log(message, value);
		}

		public void logWithValues(Object first, Object second, String message) {
			log(message, first, second);
		}

		public void logWithDetails(String message, Object first, Object second, Object third) {
			log(message, first, second, third);
		}
	}
}
