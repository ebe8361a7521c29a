/*
 * Carries just the throwable; the field is final, so the exception is fixed once built.
 */
package unnamed;

/** A failed result: the continuation resumes by throwing exception. */
public class FailureResult {
	public final Throwable exception;

	public FailureResult(Throwable exception) {
		this.exception = exception;
	}
}
