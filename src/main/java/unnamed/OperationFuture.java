/*
 * Bridges a PendingOperation to a CompletableFuture; settle copies the operation's outcome into
 * this future.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

/** A future that settles with its operation's result or error. */
public class OperationFuture extends CompletableFuture<Object> {
	public final PendingOperation operation;

	public OperationFuture(PendingOperation operation) {
		this.operation = operation;
	}

	/**
	 * Reads the fields when called, so before finish it completes with null; a non-null error wins
	 * over any result.
	 */
	public void settle() {
		if (operation.error != null) {
			completeExceptionally(operation.error);
		} else {
			complete(operation.result);
		}
	}
}
