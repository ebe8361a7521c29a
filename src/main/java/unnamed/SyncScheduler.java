/*
 * Keeps at most one scheduled future for the task on the executor. Both scheduling methods are
 * synchronized and cancel the pending future first, so each new schedule replaces the old one.
 * Cancelling with false lets a run already in progress finish.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

// Runs a sync task every intervalMillis, or once after a delay; each schedule replaces the pending one
public final class SyncScheduler {
	private final ScheduledExecutorService executor;
	private final Runnable task;
	/**
	 * This must be above zero before reschedule or a repeating scheduleWithDelay, because
	 * scheduleAtFixedRate rejects a period of zero or less, and the field starts at 0.
	 */
	public long intervalMillis;
	public ScheduledFuture<?> pending;

	public SyncScheduler(ScheduledExecutorService executor, Runnable task) {
		this.executor = executor;
		this.task = task;
	}

	public synchronized void reschedule() {
		cancel();
		pending = executor.scheduleAtFixedRate(task, intervalMillis, intervalMillis, TimeUnit.MILLISECONDS);
	}

	// After delaySeconds; with repeat, then every intervalMillis
	public synchronized void scheduleWithDelay(int delaySeconds, boolean repeat) {
		cancel();
		// The repeating case converts seconds to milliseconds, so 5 gives a first run at 5000 ms;
		// the one-shot case passes the seconds unchanged with TimeUnit.SECONDS.
		pending = repeat ? executor.scheduleAtFixedRate(task, delaySeconds * 1000L, intervalMillis, TimeUnit.MILLISECONDS)
				: executor.schedule(task, delaySeconds, TimeUnit.SECONDS);
	}

	private void cancel() {
		if (pending != null) {
			pending.cancel(false);
		}
	}
}
