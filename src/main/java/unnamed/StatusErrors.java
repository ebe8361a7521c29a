/*
 * Turns an auth server error string into a Status by looking up the text before the first colon in
 * a fixed name-to-code table, falling back to 17499 for unknown names or a null message.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

// Maps the auth server's error strings ("CODE : detail") to status codes
public final class StatusErrors {
	private static final Map<String, Integer> CODES = new HashMap<>();

	static {
		String[] names = {"INVALID_IDP_RESPONSE", "USER_DISABLED", "EMAIL_EXISTS", "INVALID_EMAIL", "INVALID_PASSWORD",
				"TOO_MANY_ATTEMPTS_TRY_LATER", "EMAIL_NOT_FOUND", "USER_NOT_FOUND", "INVALID_ID_TOKEN", "TOKEN_EXPIRED",
				"EXPIRED_OOB_CODE", "INVALID_OOB_CODE", "REQUIRES_SECOND_FACTOR_AUTH"};
		// Paired with names by index, so both arrays must keep the same length and order;
		// EMAIL_NOT_FOUND and USER_NOT_FOUND share one code.
		int[] codes = {17004, 17005, 17007, 17008, 17009, 17010, 17011, 17011, 17017, 17021, 17029, 17030, 17078};
		for (int i = 0; i < names.length; i++) {
			CODES.put(names[i], codes[i]);
		}
	}

	public static Status fromErrorCode(String message) {
		if (message == null) {
			// A null message yields a Status with no message text.
			return new Status(17499, null, null, null);
		}
		int split = message.indexOf(':');
		// e.g. "INVALID_EMAIL : bad" trims to INVALID_EMAIL, giving 17008 with the whole string as
		// message; without a colon the whole trimmed message is the name.
		String name = (split < 0 ? message : message.substring(0, split)).trim();
		Integer code = CODES.get(name);
		// Lookup is exact and case-sensitive, so "invalid_email" falls back to 17499.
		return new Status(code == null ? 17499 : code, message, null, null);
	}
}
