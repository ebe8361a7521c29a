/*
 * Receives a request's outcome in one call as a status code, an error and the raw body bytes.
 */
package unnamed;

public interface NetworkResponseListener {
	void onNetworkResult(int status, Throwable error, byte[] body);
}
