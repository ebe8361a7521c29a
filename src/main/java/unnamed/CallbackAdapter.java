package unnamed;

import android.os.Bundle;

/**
 * Kind 6: the Google credential callback; a Google ID token signs in to Firebase, anything else answers the page
 * with a failure. Kind 12: a splash image fade-in factory (crossFade says whether it cross-fades).
 */
public final class CallbackAdapter {
	private final WebViewActivity activity;
	private final byte kind;
	public final boolean crossFade;

	public CallbackAdapter(WebViewActivity activity, byte kind) {
		this.activity = activity;
		this.kind = kind;
		this.crossFade = false;
	}

	public CallbackAdapter(byte kind, boolean crossFade) {
		this.activity = null;
		this.kind = kind;
		this.crossFade = crossFade;
	}

	public void onResult(String type, Bundle data) {
		if ("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL".equals(type)) {
			activity.signInWithGoogleCredential(data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN"));
			return;
		}
		activity.replyCallback("Failure: Unexpected type of credential " + type);
	}

	public void onError(Exception e) {
		activity.replyCallback("Failure: " + e.getMessage());
	}
}
