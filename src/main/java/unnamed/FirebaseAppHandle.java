/*
 * Builds the default app lazily under the class lock, so concurrent first calls still create one
 * instance and every later call returns it.
 */
package unnamed;

import android.content.Context;

import prod.apptest.com.AppTestApp;

/** The default Firebase app, made on first use from the app's google_api_key string when it has one. */
public final class FirebaseAppHandle {
	private static AppInstance defaultApp;

	private FirebaseAppHandle() {
	}

	public static synchronized AppInstance getDefault() {
		if (defaultApp == null) {
			Context context = AppTestApp.getInstance();
			// getIdentifier gives 0 when no such string resource exists, and the key then becomes
			// null instead of failing.
			int id = context.getResources().getIdentifier("google_api_key", "string", context.getPackageName());
			defaultApp = new AppInstance("[DEFAULT]", new AppInstance.Options(id == 0 ? null : context.getString(id)));
		}
		return defaultApp;
	}
}
