/*
 * Declares one emit that takes a value and a continuation and returns an untyped result.
 */
package unnamed;

/** Receives the values of a flow; returns the suspension marker when it suspends. */
public interface ValueCollector {
	Object emit(Object value, Resumable continuation);
}
