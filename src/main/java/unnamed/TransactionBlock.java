/*
 * Adapts a one-argument edit into the two-argument form that a store update takes. It edits the
 * data in place, ignores the continuation and returns the same data object, so it never returns
 * the suspension marker.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// A transaction that runs the edit block on the data and hands the data on
public final class TransactionBlock implements Function2<Object, Object, Object> {
	private final Function1 block;

	public TransactionBlock(Function1 block) {
		this.block = block;
	}

	@Override
	public Object invoke(Object data, Object continuation) {
		block.invoke(data);
		return data;
	}
}
