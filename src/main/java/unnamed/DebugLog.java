package unnamed;

import android.util.Log;

public final class DebugLog {
	public static void debug(String format, Object... args) {
		Log.d("DebugLog", String.format(format, args));
	}
}
