// Stand-in for com.google.firebase.auth.FirebaseAuthException (Firebase Authentication).
package com.google.firebase.auth;

/**
 * This extends Exception directly, unlike Firebase, where it extends FirebaseException.
 */
public class FirebaseAuthException extends Exception {
	private final String errorCode;

	public FirebaseAuthException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
