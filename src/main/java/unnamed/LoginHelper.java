/*
 * Facebook results reach the activity through replyCallback: the token text on success, else a
 * Failure string with the reason.
 */
package unnamed;

import com.facebook.AccessToken;

import java.util.List;

/** Builds the LINE login scopes; for Facebook it answers the page with the login result. */
public final class LoginHelper {
	public List<LineScope> scopes;
	private final WebViewActivity activity;

	/**
	 * The no-argument form sets no activity, so such an instance is for holding scopes; the login
	 * methods need an activity.
	 */
	public LoginHelper() {
		this(null);
	}

	public LoginHelper(WebViewActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(AccessToken token) {
		activity.replyCallback(token.token);
	}

	public void onCancel() {
		activity.replyCallback("Failure: Login cancelled");
	}

	public void onError(Exception e) {
		activity.replyCallback("Failure: " + e.getMessage());
	}
}
