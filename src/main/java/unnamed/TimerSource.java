/*
 * Carries nothing but a byte kind, fixed at construction and readable by any caller.
 */
package unnamed;

/** The monotonic clock (kind 8). */
public class TimerSource {
	public final byte kind;

	public TimerSource(byte kind) {
		this.kind = kind;
	}
}
