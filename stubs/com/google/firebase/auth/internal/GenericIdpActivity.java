// Stand-in for com.google.firebase.auth.internal.GenericIdpActivity (Firebase Authentication): no provider sign-in
// page; it hands the ID token set on it (none: the user cancelled) to the app's auth receiver.
package com.google.firebase.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.ManagerProvider;

public class GenericIdpActivity extends Activity {
	public static volatile String idToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT");
		String token = idToken;
		if (token == null) {
			result.putExtra("com.google.firebase.auth.internal.STATUS", 17058);
		} else {
			result.putExtra("com.google.firebase.auth.KEY_PROVIDER_ID", getIntent().getStringExtra("com.google.firebase.auth.KEY_PROVIDER_ID"));
			result.putExtra("com.google.firebase.auth.internal.ID_TOKEN", token);
		}
		ManagerProvider.getBroadcastManager(this).sendBroadcast(result);
		finish();
	}
}
