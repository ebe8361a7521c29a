/*
 * Wraps a regex Matcher so callers search from any index and then read where that match ended.
 */
package unnamed;

import java.util.regex.Matcher;

// Separator search over one text
public final class MatcherWrapper {
	private final Matcher matcher;

	public MatcherWrapper(Matcher matcher) {
		this.matcher = matcher;
	}

	// Start of the next separator from the index, or -1
	public int find(int from) {
		return matcher.find(from) ? matcher.start() : -1;
	}

	/**
	 * Reads the end of the last successful find, so call it only after find returned a start other
	 * than -1.
	 */
	public int end() {
		return matcher.end();
	}
}
