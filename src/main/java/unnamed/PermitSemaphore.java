/*
 * A plain java.util.concurrent.Semaphore with the given starting permits and non-fair ordering.
 */
package unnamed;

import java.util.concurrent.Semaphore;

public class PermitSemaphore extends Semaphore {
	public PermitSemaphore(int permits) {
		super(permits);
	}
}
