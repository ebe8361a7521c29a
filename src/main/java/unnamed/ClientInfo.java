package unnamed;

import android.os.Build;

/** This client's version as sent to the auth service. */
public final class ClientInfo {
	private static final ClientInfo INSTANCE = new ClientInfo();

	public static ClientInfo getInstance() {
		return INSTANCE;
	}

	public String version() {
		return "Android/Fallback/X" + Build.VERSION.SDK_INT + "/FirebaseCore-Android";
	}
}
