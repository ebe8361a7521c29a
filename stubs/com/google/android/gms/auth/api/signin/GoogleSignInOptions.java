// Stand-in for Google Play services' GoogleSignInOptions: only parsing from stored JSON.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInOptions {
	public final JSONObject json;

	private GoogleSignInOptions(JSONObject json) {
		this.json = json;
	}

	public static GoogleSignInOptions Q(String json) throws JSONException {
		return new GoogleSignInOptions(new JSONObject(json));
	}
}
