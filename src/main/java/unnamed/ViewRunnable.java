/*
 * A Runnable tied to one view that acts only when kind is 1; every other kind does nothing. For
 * kind 1 it gets the input method service from the view's own context and asks it to show the
 * keyboard with no flags.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Runs an action on a view; kind 1 shows the soft keyboard for it. */
public class ViewRunnable implements Runnable {
	public final View view;
	public final byte kind;

	public ViewRunnable(View view, byte kind) {
		this.view = view;
		this.kind = kind;
	}

	@Override
	public void run() {
		if (kind == 1) {
			((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
		}
	}
}
