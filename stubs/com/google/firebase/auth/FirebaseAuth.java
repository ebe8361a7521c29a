// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication): no auth server; a credential
// whose ID token is a JWT signs in as the token's subject.
package com.google.firebase.auth;

import android.content.BroadcastReceiver;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import unnamed.AppInstance;
import unnamed.FirebaseAppHandle;

public class FirebaseAuth {
	private static FirebaseAuth instance;
	public final AppInstance a;
	public final Object h = new Object();
	public String i;
	public final SignInState o = new SignInState();

	public FirebaseAuth(AppInstance app) {
		this.a = app;
	}

	public static synchronized FirebaseAuth getInstance() {
		if (instance == null) {
			instance = new FirebaseAuth(FirebaseAppHandle.getDefault());
		}
		return instance;
	}

	public Task<AuthResult> signInWithCredential(AuthCredential credential) {
		String uid;
		try {
			String payload = credential.idToken.split("\\.")[1];
			uid = new JSONObject(new String(Base64.decode(payload, Base64.URL_SAFE))).getString("sub");
		} catch (Exception e) {
			// Fails with the base FirebaseAuthException, where Firebase throws its
			// FirebaseAuthInvalidCredentialsException subclass; no signature or expiry is checked.
			return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."));
		}
		return Tasks.forResult(new AuthResult(new FirebaseUser(uid)));
	}

	/** The web sign-in state: a result kept from an earlier flow, and the receiver of the running one. */
	public static final class SignInState {
		public final PendingResultStore pendingResultStore = new PendingResultStore();
		public final ActivityHandler activityHandler = new ActivityHandler();
	}

	public static final class PendingResultStore {
		public long timestamp;
		public Task<AuthResult> task;
	}

	public static final class ActivityHandler {
		public boolean receiverRegistered;
		public BroadcastReceiver receiver;
	}
}
