/*
 * Splits a reply into two callbacks: an untyped result object, or an error message string.
 */
package unnamed;

// Receives an auth endpoint reply: the parsed response, or the server's error message
public interface TokenListener {
	void onToken(Object result);

	void onError(String message);
}
