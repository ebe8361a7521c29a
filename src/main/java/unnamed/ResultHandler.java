/*
 * One class serves both the activity's launcher results and its Firebase sign-in task listeners,
 * with kind choosing the behaviour. Launcher answers reach onActivityResult; sign-in tasks reach
 * onComplete, onSuccess or onFailure, which ignore kind and reply through activity.replyCallback
 * with either the user's uid or a string starting with "Failure: ". The LINE branch instead
 * answers through evaluateCallback with lineCallbackName.
 */
package unnamed;

import android.app.Instrumentation;
import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

/**
 * The activity's answers. Launcher results: 0 notification permission, 3 file chooser, 4 LINE login, 5 back from
 * the notification settings. Sign-in listeners answering the page: 1 and 7 success, 2 and 9 failure, 6 complete.
 */
public final class ResultHandler implements OnCompleteListener<Object>, OnSuccessListener<Object>, OnFailureListener {
	private final WebViewActivity activity;
	private final byte kind;

	public ResultHandler(WebViewActivity activity, byte kind) {
		this.activity = activity;
		this.kind = kind;
	}

	/**
	 * Only kinds 3 and 4 act here; every other kind, including the sign-in kinds, returns with no
	 * effect.
	 */
	public void onActivityResult(Object result) {
		switch (kind) {
			case 3: {
				// Handled as the file chooser's own request code (4) is
				Instrumentation.ActivityResult activityResult = (Instrumentation.ActivityResult) result;
				// Result data may be null and is passed on unchanged.
				activity.onActivityResult(4, activityResult.getResultCode(), activityResult.getResultData());
				return;
			}
			case 4: {
				Intent data = ((Instrumentation.ActivityResult) result).getResultData();
				// A null result Intent counts as having neither a token nor an error.
				String token = data == null ? null : data.getStringExtra("access_token");
				if (token != null) {
					activity.evaluateCallback(token, activity.lineCallbackName);
				} else {
					String error = data == null ? null : data.getStringExtra("error");
					// A token is passed bare; otherwise the page gets "Failure: " plus the error
					// extra, or "Failure: Login cancelled" when no error extra exists.
					activity.evaluateCallback("Failure: " + (error != null ? error : "Login cancelled"), activity.lineCallbackName);
				}
				return;
			}
			default:
				// 0 (notification permission answer) and 5 (back from its settings) need nothing further
		}
	}

	@Override
	public void onComplete(Task<Object> task) {
		// Sends a finished task down the same paths the direct success and failure listeners use,
		// so kind 6 replies identically.
		if (task.isSuccessful()) {
			onSuccess(task.getResult());
		} else {
			onFailure(task.getException());
		}
	}

	@Override
	public void onSuccess(Object result) {
		// Casts to AuthResult and sends only the signed-in user's uid to the page.
		activity.replyCallback(((AuthResult) result).getUser().getUid());
	}

	@Override
	public void onFailure(Exception e) {
		// Only the exception message is sent, so a message-less exception gives "Failure: null".
		activity.replyCallback("Failure: " + e.getMessage());
	}
}
