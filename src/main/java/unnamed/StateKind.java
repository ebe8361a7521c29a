/*
 * Seven states in declared order; allValues returns values(), a fresh array each call.
 */
package unnamed;

public enum StateKind {
	IDLE, PENDING, RUNNING, PAUSED, SUCCEEDED, FAILED, CANCELLED;

	public static StateKind[] allValues() {
		return values();
	}
}
