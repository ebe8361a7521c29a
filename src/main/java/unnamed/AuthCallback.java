/*
 * One method for each way a request can end: failure, a multi-factor step, a phone credential, a
 * credential tuple, a token with or without account info, or a raw response.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzaia;
import com.google.firebase.auth.PhoneAuthCredential;

// Receives the outcome of an auth request
public interface AuthCallback {
	void onFailure(Status status);

	void onMfaRequired(MfaInfo mfaInfo);

	void onPhoneCredential(Status status, PhoneAuthCredential phoneAuthCredential);

	void onCredentialResult(ValueTuple tuple);

	void onTokenAndAccountInfo(zzaia token, UserAccountInfo accountInfo);

	void onTokenResponse(zzaia token);

	void onApiResponse(GenericResponse response);
}
