/*
 * Forwards each auth outcome unchanged to the matching AuthCallback method: a credential tuple, a
 * token with account info, a second-factor demand or a failure Status. Nothing is filtered,
 * buffered or reordered, so each send reaches the callback at once on the caller's thread.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzaia;

// Hands the results of the auth endpoints on to the operation's callback
public final class MultiPurposeHolder {
	private final AuthCallback callback;

	public MultiPurposeHolder(AuthCallback callback) {
		this.callback = callback;
	}

	public void sendCredentialResult(ValueTuple tuple) {
		callback.onCredentialResult(tuple);
	}

	public void sendTokenAndAccountInfo(zzaia token, UserAccountInfo info) {
		callback.onTokenAndAccountInfo(token, info);
	}

	public void sendMfaRequired(MfaInfo info) {
		callback.onMfaRequired(info);
	}

	public void sendFailure(Status status) {
		callback.onFailure(status);
	}
}
