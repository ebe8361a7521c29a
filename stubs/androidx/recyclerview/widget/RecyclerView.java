// Stand-in for AndroidX RecyclerView: a plain view group; H is its child-detached hook.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
	public RecyclerView(Context context) {
		super(context);
	}

	public static void H(View child) {
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
