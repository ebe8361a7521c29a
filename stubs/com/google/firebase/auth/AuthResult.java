// Stand-in for com.google.firebase.auth.AuthResult (Firebase Authentication).
package com.google.firebase.auth;

/**
 * This is a class here, but in Firebase it is an interface.
 */
public class AuthResult {
	private final FirebaseUser user;

	public AuthResult(FirebaseUser user) {
		this.user = user;
	}

	public FirebaseUser getUser() {
		return user;
	}
}
