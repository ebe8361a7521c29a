// Stand-in for com.facebook.login.LoginManager (Facebook SDK): no Facebook app or server; logIn answers at once
// with the token or error set on it (neither: the user cancelled).
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;

import java.util.Collection;

public class LoginManager {
	private static LoginManager instance;
	public volatile AccessToken token;
	public volatile Exception error;
	private ResultCallback callback;

	public interface ResultCallback {
		void onLoginResult(AccessToken token, Exception error);
	}

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public synchronized void registerCallback(ResultCallback callback) {
		this.callback = callback;
	}

	public void logIn(Activity activity, Collection<String> permissions) {
		ResultCallback target;
		synchronized (this) {
			target = callback;
		}
		if (target != null) {
			// Passes both fields to one call; the SDK instead calls onSuccess, onCancel or
			// onError.
			target.onLoginResult(token, error);
		}
	}
}
