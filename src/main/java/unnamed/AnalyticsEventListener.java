/*
 * Called with each event's origin, name and parameter bundle.
 */
package unnamed;

import android.os.Bundle;

public interface AnalyticsEventListener {
	void onEvent(String origin, String name, Bundle params);
}
