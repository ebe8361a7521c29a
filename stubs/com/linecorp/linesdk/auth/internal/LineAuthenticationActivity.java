// Stand-in for com.linecorp.linesdk.auth.internal.LineAuthenticationActivity (LINE SDK): no LINE app or server;
// it returns the access token set on it (none: the user cancelled).
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.auth.LineAuthenticationConfig;

public class LineAuthenticationActivity extends Activity {
	public static volatile String accessToken;

	/**
	 * Finishes at once in onCreate, whereas the SDK's activity runs a login flow and returns when
	 * that ends.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LineAuthenticationConfig config = (LineAuthenticationConfig) getIntent().getSerializableExtra("authentication_config");
		String token = accessToken;
		if (config == null) {
			setResult(RESULT_OK, new Intent().putExtra("error", "authentication_config is missing"));
		} else if (token != null) {
			setResult(RESULT_OK, new Intent().putExtra("access_token", token));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
