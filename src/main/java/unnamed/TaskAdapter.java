/*
 * Declares one conversion from a pending operation to a result that is typed only as Object.
 */
package unnamed;

/** Adapts a pending operation into a future. */
public interface TaskAdapter {
	Object adapt(PendingOperation operation);
}
