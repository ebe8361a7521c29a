/*
 * A one-shot handoff between threads: resumeWith stores the value and then opens the latch, and
 * await blocks until it is open. A later resumeWith overwrites the value while the latch stays
 * open.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/** Waits for one result; a FailureResult makes await throw its exception. */
public class PendingContinuation {
	private final CountDownLatch latch = new CountDownLatch(1);
	/**
	 * Volatile together with the latch ordering makes the stored value visible to the waiting
	 * thread.
	 */
	private volatile Object result;

	public void resumeWith(Object result) {
		this.result = result;
		latch.countDown();
	}

	public Object await() throws Throwable {
		latch.await();
		if (result instanceof FailureResult) {
			throw ((FailureResult) result).exception;
		}
		return result;
	}
}
