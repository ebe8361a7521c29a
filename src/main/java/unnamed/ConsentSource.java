package unnamed;

// Where a consent setting came from, with its character in the consent string
public enum ConsentSource {
	UNSET('0'),
	REMOTE_DEFAULT('1'),
	MANIFEST('3'),
	INITIALIZATION('4'),
	API('5'),
	TCF('7');

	public final char code;

	ConsentSource(char code) {
		this.code = code;
	}
}
