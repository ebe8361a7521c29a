/*
 * Holds one already compiled Pattern in a final, publicly readable field.
 */
package unnamed;

import java.util.regex.Pattern;

// A compiled separator pattern
public final class PatternHolder {
	public final Pattern pattern;

	public PatternHolder(Pattern pattern) {
		this.pattern = pattern;
	}
}
