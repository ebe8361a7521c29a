package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** The window decor state that the action-mode inset listener reads and updates. */
public class CompatDelegate {
	public final Context context;
	public final ViewGroup subDecorView;
	public View actionModeView;
	public View statusGuardView;
	public Rect insetsRect;
	public Rect localInsetsRect;
	public boolean overlayActionMode;

	public CompatDelegate(Context context, ViewGroup subDecorView) {
		this.context = context;
		this.subDecorView = subDecorView;
	}
}
