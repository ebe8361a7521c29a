/*
 * Cancellation callback whose kind byte picks the action: kind 0 passes the throwable to an error
 * handler, kind 1 clears the mutex's owner field and then unlocks it, and any other kind releases
 * one semaphore permit; each path returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class CoroutineHandler implements CancellationCallback {
	// Selects which handler this instance runs
	public final byte kind;
	public final Object value;
	
	public CoroutineHandler(Object value, byte kind) {
		super();
		this.kind = kind;
		this.value = value;
	}
	
	public CoroutineHandler(CoroutineMutex mutex, MutexOwner owner) {
		super();
		this.kind = 1;
		this.value = mutex;
	}
	
	@Override
	public final Object invoke(Object throwable, Object unit, Object context) {
		switch(this.kind) {
			case 0: {
				((ErrorHandler)this.value).invoke(((Throwable)throwable));
				return Unit.INSTANCE;
			}
			case 1: {
				CoroutineMutex.OWNER.set(((CoroutineMutex)this.value), null);
				((CoroutineMutex)this.value).unlock(null);
				return Unit.INSTANCE;
			}
			default: {
				((PermitSemaphore)this.value).release();
				return Unit.INSTANCE;
			}
		}
	}
}
