/*
 * Forwards the two-argument call straight to the wrapped function and returns its result
 * unchanged, so a suspension marker from that function reaches the caller. The one-argument
 * constructor wraps a TransactionBlock with a null extra and kind 0.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

// Hands a store's (data, continuation) call on to the wrapped transaction; extra and kind
// are not used
public final class TransactionWrapper implements Function2<Object, Object, Object> {
	private final Function2 fn;

	public TransactionWrapper(TransactionBlock block) {
		this(block, null, (byte) 0);
	}

	public TransactionWrapper(Function2 fn, Object extra, byte kind) {
		this.fn = fn;
	}

	@Override
	public Object invoke(Object data, Object continuation) {
		return fn.invoke(data, continuation);
	}
}
