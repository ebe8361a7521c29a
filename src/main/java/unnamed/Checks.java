package unnamed;

import android.text.TextUtils;

// Argument and state checks shared by the project's classes
public final class Checks {
	public static void checkState(String msg, boolean ok) {
		if (!ok) {
			throw new IllegalStateException(msg);
		}
	}

	public static String checkNotEmpty(String s) {
		if (TextUtils.isEmpty(s)) {
			throw new IllegalArgumentException("Given String is empty or null");
		}
		return s;
	}

	public static Object checkNotNull(Object o) {
		if (o == null) {
			throw new NullPointerException("null reference");
		}
		return o;
	}

	public static Object notNull(Object o) {
		if (o == null) {
			throw new NullPointerException("null reference");
		}
		return o;
	}

	public static void invalidArgument(String msg) {
		throw new IllegalArgumentException(msg);
	}
}
