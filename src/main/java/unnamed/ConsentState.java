package unnamed;

// A consent value with its one-character code
public enum ConsentState {
	UNINITIALIZED('-'),
	POLICY('+'),
	DENIED('0'),
	GRANTED('1');

	public final char code;

	ConsentState(char code) {
		this.code = code;
	}
}
