/*
 * Collects analytics events in memory: logEvent hands off to recordEvent, which locks the logger
 * and appends each event with the current time.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

// Records analytics events as (origin, name, params, time)
public final class EventLogger {
	public final List<ValueTuple> events = new ArrayList<>();

	public void logEvent(String origin, String name, Bundle params) {
		recordEvent(origin, name, params);
	}

	public synchronized void recordEvent(String origin, String name, Bundle params) {
		// Stores a copy of params, so later edits by the caller do not change the recorded event.
		events.add(new ValueTuple(origin, name, new Bundle(params), System.currentTimeMillis()));
	}
}
