/*
 * Finishes a built string by appending one number and a closing text, then returning the whole
 * result.
 */
package unnamed;

public final class StringBuilders {
	// Appends the last value and the closing text, and returns the whole string
	public static String appendLast(StringBuilder builder, long value, String suffix) {
		return builder.append(value).append(suffix).toString();
	}
}
