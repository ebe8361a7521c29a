/*
 * Declares a store whose update takes a two-argument transform and a continuation, and whose data
 * returns a CallbackFactory.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** A stored value: update runs a transform on it, data exposes it. */
public interface ValueStore {
	Object update(Function2 transform, SuspendContinuation continuation);

	CallbackFactory data();
}
