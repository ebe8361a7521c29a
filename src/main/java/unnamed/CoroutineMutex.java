package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

// A one-permit semaphore that remembers its owner
public class CoroutineMutex extends PermitSemaphore {
	public static final AtomicReferenceFieldUpdater<CoroutineMutex, Object> OWNER = AtomicReferenceFieldUpdater.newUpdater(CoroutineMutex.class, Object.class, "owner");
	private volatile Object owner;

	public CoroutineMutex() {
		super(1);
	}

	public boolean tryLock(Object owner) {
		if (!tryAcquire()) {
			return false;
		}
		OWNER.set(this, owner);
		return true;
	}

	public boolean isLocked() {
		return availablePermits() == 0;
	}

	// A non-null owner must be the one holding the lock
	public void unlock(Object owner) {
		if (!isLocked()) {
			throw new IllegalStateException("This mutex is not locked");
		}
		Object current = OWNER.get(this);
		if (owner != null && current != owner) {
			throw new IllegalStateException("This mutex is locked by " + current + ", but " + owner + " is expected");
		}
		OWNER.set(this, null);
		release();
	}
}
