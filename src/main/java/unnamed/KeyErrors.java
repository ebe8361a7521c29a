/*
 * invalid never returns normally: it always throws an unchecked ProviderException carrying the
 * message.
 */
package unnamed;

import java.security.ProviderException;

/** Reports keys a provider encoded in an unexpected form. */
public final class KeyErrors {
	public static void invalid(String message) {
		throw new ProviderException(message);
	}
}
