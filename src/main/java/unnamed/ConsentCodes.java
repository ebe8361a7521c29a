package unnamed;

public final class ConsentCodes {
	// The state a code character stands for; unknown characters are UNINITIALIZED
	public static ConsentState fromChar(char c) {
		for (ConsentState state : ConsentState.values()) {
			if (state.code == c) {
				return state;
			}
		}
		return ConsentState.UNINITIALIZED;
	}
}
