/*
 * Carries a refresh token together with the fixed grant type refresh_token, both in final fields.
 */
package unnamed;

// Body of /token for a refresh
public final class TokenRequest {
	public final String grantType = "refresh_token";
	public final String refreshToken;

	public TokenRequest(String refreshToken, byte kind) {
		this.refreshToken = refreshToken;
	}
}
