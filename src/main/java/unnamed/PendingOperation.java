/*
 * Queues Runnable listeners until finish, then runs each once; a listener added after finish runs
 * immediately on the adding thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** An operation that finishes once with a result or an error; listeners run when it does. */
public class PendingOperation {
	private final List<Runnable> listeners = new ArrayList<>();
	private boolean done;
	public Object result;
	public Throwable error;

	public void addListener(Runnable listener) {
		synchronized (this) {
			if (!done) {
				listeners.add(listener);
				return;
			}
		}
		// Runs outside the lock so the listener never executes while holding this object's
		// monitor.
		listener.run();
	}

	public void finish(Object result, Throwable error) {
		synchronized (this) {
			this.result = result;
			this.error = error;
			done = true;
		}
		// Iterates outside the lock; done is already true, so concurrent addListener calls run
		// their listener directly instead of adding to this list.
		for (Runnable listener : listeners) {
			listener.run();
		}
	}
}
