/*
 * Each constant carries the scope string sent for it, held in code.
 */
package unnamed;

/** LINE login permissions. */
public enum LineScope {
	PROFILE("profile"),
	OPEN_ID("openid");

	public final String code;

	LineScope(String code) {
		this.code = code;
	}
}
