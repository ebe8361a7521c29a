/*
 * Carries the ID token whose account details are being requested.
 */
package unnamed;

// Body of /getAccountInfo
public final class AccountInfoRequest {
	public String idToken;
}
