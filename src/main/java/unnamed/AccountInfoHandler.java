/*
 * Serves as the token listener of an account lookup. The caller fills the public fields first;
 * onToken then stamps the first returned user with them and passes it, with the token, to holder.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzaia;
import com.google.firebase.auth.zzc;

// Completes a sign-in with the account the token belongs to; errors go to the listener
public final class AccountInfoHandler implements TokenListener {
	public TokenListener listener;
	public String rawUserInfo;
	public String providerId;
	public Boolean isNewUser;
	public zzc credential;
	public MultiPurposeHolder holder;
	public zzaia token;

	/**
	 * The kind argument is ignored.
	 */
	public AccountInfoHandler(int kind) {
	}

	@Override
	public void onToken(Object result) {
		AccountInfoResponse response = (AccountInfoResponse) result;
		// A null or empty users list ends here with an error, and holder is not called.
		if (response.users == null || response.users.isEmpty()) {
			listener.onError("No users.");
			return;
		}
		UserAccountInfo info = response.users.get(0);
		info.providerId = providerId;
		info.rawUserInfo = rawUserInfo;
		info.isNewUser = isNewUser;
		info.credential = credential;
		holder.sendTokenAndAccountInfo(token, info);
	}

	@Override
	public void onError(String message) {
		listener.onError(message);
	}
}
