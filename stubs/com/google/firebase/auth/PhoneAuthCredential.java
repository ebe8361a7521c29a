// Stand-in for com.google.firebase.auth.PhoneAuthCredential (Firebase Auth phone credential).
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
	public PhoneAuthCredential() {
		super("phone", null);
	}
}
