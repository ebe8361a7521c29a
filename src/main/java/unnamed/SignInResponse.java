/*
 * Mutable field bag for an identity-provider sign-in reply; with no setters, other code fills the
 * public fields.
 */
package unnamed;

import android.text.TextUtils;

import com.google.firebase.auth.zzc;

// Reply of an identity-provider sign-in
public final class SignInResponse {
	public boolean needsConfirmation;
	public String errorMessage;
	public String email;
	public String tenantId;
	public String refreshToken;
	public String idToken;
	public long expiresIn;
	public String providerId;
	public String rawUserInfo;
	public boolean isNewUser;
	public String oauthIdToken;
	public String oauthAccessToken;

	// The provider's credential, when the reply carries one
	public zzc toCredential() {
		// Needs a provider id and at least one OAuth token; e.g. a provider id with only an access
		// token still yields a credential, while a missing provider id always gives null.
		if (TextUtils.isEmpty(providerId) || (TextUtils.isEmpty(oauthIdToken) && TextUtils.isEmpty(oauthAccessToken))) {
			return null;
		}
		return new zzc(providerId, oauthIdToken, oauthAccessToken);
	}
}
