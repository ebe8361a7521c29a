/*
 * Receives the EmailLinkSignInResponse through the token listener and picks one of three outcomes:
 * a second-factor demand to the holder, account info through the ResultAdapter, or a failure
 * Status from StatusErrors.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.zzaia;

// Turns a sign-in reply into account info (or a second-factor demand); errors fail the holder
public final class SignInCallback implements TokenListener {
	private final ResultAdapter adapter;
	private final MultiPurposeHolder holder;

	public SignInCallback(ResultAdapter adapter, MultiPurposeHolder holder, boolean linking) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onToken(Object result) {
		EmailLinkSignInResponse response = (EmailLinkSignInResponse) result;
		// A non-empty pending credential wins even when tokens are present; TextUtils.isEmpty
		// treats null and "" alike.
		if (!TextUtils.isEmpty(response.mfaPendingCredential)) {
			holder.sendMfaRequired(new MfaInfo(response.mfaPendingCredential));
			return;
		}
		// Builds a zzaia from refresh token, id token and expiry, then passes it with isNewUser,
		// the holder and this callback to the adapter.
		adapter.sendAccountInfo(new zzaia(response.refreshToken, response.idToken, response.expiresIn), null, null,
				response.isNewUser, null, holder, this);
	}

	@Override
	public void onError(String message) {
		// e.g. "INVALID_EMAIL : bad format" becomes a Status with code 17008 and that text.
		holder.sendFailure(StatusErrors.fromErrorCode(message));
	}
}
