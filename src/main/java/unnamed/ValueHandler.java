/*
 * Records every value in arrival order, duplicates included, and sets a completed flag. Neither
 * method checks the flag, so values that arrive after completion are still added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// Collects a stream of int values until it completes
public final class ValueHandler {
	public final List<Integer> values = new ArrayList<>();
	public boolean completed;

	public void onValue(int value) {
		values.add(value);
	}

	public void onComplete() {
		completed = true;
	}
}
