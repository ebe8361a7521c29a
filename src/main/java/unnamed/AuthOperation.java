/*
 * Callers fill the result fields and then call one dispatch method, which sets resultSet and
 * completes the task. TaskCompletionSource throws if a second result is set.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzaia;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuthException;

// One auth request of a given response type (1 token, 2 token and account); its task gets the outcome
public class AuthOperation {
	public final byte type;
	public final TaskCompletionSource<Object> source = new TaskCompletionSource<>();
	public StatusListener statusListener;
	public boolean resultSet;
	public MfaInfo mfaInfo;
	public AuthCredential credential;
	public zzaia token;
	public UserAccountInfo accountInfo;
	public GenericResponse response;

	public AuthOperation(byte type) {
		this.type = type;
	}

	public void dispatchSuccess() {
		resultSet = true;
		// A response wins. Otherwise type 1 yields the token alone and any other type a tuple, so
		// type 2 with no response gives (token, info, null, null).
		source.setResult(response != null ? response : type == 1 ? token : new ValueTuple(token, accountInfo, null, null));
	}

	// The error code of the task's exception is the status code
	public void dispatchFailure(Status status) {
		resultSet = true;
		source.setException(new FirebaseAuthException(String.valueOf(status.a), status.b));
	}
}
