/*
 * A single atomic flag that starts false and can be set across threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

// Analytics flags kept for the app's run
public final class AnalyticsSettings {
	public final AtomicBoolean deepLinkRetrieved = new AtomicBoolean();
}
