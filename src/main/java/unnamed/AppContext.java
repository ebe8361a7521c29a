package unnamed;

import android.content.Context;

import prod.apptest.com.AppTestApp;

/** The application context for code that is handed none. */
public final class AppContext {
	/**
	 * Before AppTestApp.onCreate sets the instance, this call throws instead of returning null.
	 */
	public static Context get() {
		return AppTestApp.getInstance();
	}
}
