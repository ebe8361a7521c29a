/*
 * show makes just the ring visible and opens the dialog; loadSuccess swaps in the success mark and
 * starts it, and when the mark finishes, onDrawFinish sends message 0 to handler after
 * delayMillis. Closing the window earlier removes that pending message.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/** The loading dialog: a ring while the page loads, then the success mark, then it closes after delayMillis. */
public class LoadingDialogController implements LoadingStateView.OnDrawFinishListener {

	/** Options for the next dialogs; null for the defaults. */
	public static LoadingDialogController config;

	public boolean successAnimEnabled = true;
	public boolean loadingShown;
	public long delayMillis = 1000L;
	public Handler handler;
	public View dialogView;
	public View circularRing;
	public View circleLoadView;
	public TextView loadingText;
	public LoadingStateView rightView;
	public LoadingStateView wrongView;
	public ArrayList<View> views;
	public LoadingDialogWindow dialog;
	public String successText;

	public void show() {
		showOnly(circularRing);
		dialog.show();
	}

	public void loadSuccess() {
		// loadingShown makes loadSuccess act once per loading; a second call, or one while
		// loadingShown is false, does nothing.
		if (!loadingShown) {
			return;
		}
		loadingShown = false;
		// With the animation off the dialog closes at once, with no delay.
		if (!successAnimEnabled) {
			close();
			return;
		}
		showOnly(rightView);
		if (successText != null) {
			loadingText.setText(successText);
		}
		rightView.startDraw();
	}

	public void close() {
		// Dismissing only while showing means repeated close calls do nothing extra.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onDrawFinish() {
		// With the default 1000 ms, message 0 arrives one second after the mark finishes.
		handler.sendEmptyMessageDelayed(0, delayMillis);
	}

	private void showOnly(View shown) {
		for (View view : views) {
			// Every view in views is hidden except the one given; views outside the list are left
			// as they are.
			view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
		}
	}
}
