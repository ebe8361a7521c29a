// Stand-in for com.google.firebase.auth.GoogleAuthCredential (Firebase Authentication).
package com.google.firebase.auth;

import android.text.TextUtils;

public class GoogleAuthCredential extends AuthCredential {
	public final String accessToken;

	public GoogleAuthCredential(String idToken, String accessToken) {
		super("google.com", idToken);
		if (TextUtils.isEmpty(idToken) && TextUtils.isEmpty(accessToken)) {
			throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
		}
		this.accessToken = accessToken;
	}
}
