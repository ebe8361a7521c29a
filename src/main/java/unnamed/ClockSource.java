package unnamed;

/** The wall clock (kind 9). */
public class ClockSource {
	public final byte kind;

	public ClockSource(byte kind) {
		this.kind = kind;
	}
}
