/*
 * Forwards each outcome, a result or a message, unchanged to the listener given at construction,
 * and adds no handling of its own.
 */
package unnamed;

// Passes a refreshed token, or the refresh error, to the listener
public final class TokenCallback implements TokenListener {
	private final TokenListener listener;

	public TokenCallback(ResultAdapter adapter, TokenListener listener) {
		this.listener = listener;
	}

	@Override
	public void onToken(Object result) {
		listener.onToken(result);
	}

	@Override
	public void onError(String message) {
		listener.onError(message);
	}
}
