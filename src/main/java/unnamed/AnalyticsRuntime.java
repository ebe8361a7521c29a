/*
 * Creates one log, settings object, deep-link component and event logger per runtime. The ensure
 * checks fail with IllegalStateException on a missing component.
 */
package unnamed;

import android.content.Context;

// The analytics components one app context runs with
public final class AnalyticsRuntime {
	public final Context context;
	public final AnalyticsLog log = new AnalyticsLog();
	public final AnalyticsSettings settings = new AnalyticsSettings();
	/**
	 * Field initializers run before the constructor body, so this runtime is passed here while
	 * context is still null.
	 */
	public final RuntimeComponent deepLinkHandler = new RuntimeComponent(this);
	public final EventLogger eventLogger = new EventLogger();

	public AnalyticsRuntime(Context context) {
		this.context = context;
	}

	public static void ensureLog(AnalyticsLog log) {
		ensureComponent(log);
	}

	public static void ensureComponent(Object component) {
		if (component == null) {
			throw new IllegalStateException("Component not created");
		}
	}
}
