// Stand-in for com.google.firebase.auth.zzc (Firebase Auth's default OAuth credential from an identity provider sign-in).
package com.google.firebase.auth;

public class zzc extends AuthCredential {
	public final String accessToken;

	public zzc(String provider, String idToken, String accessToken) {
		super(provider, idToken);
		this.accessToken = accessToken;
	}
}
