/*
 * closePanel reports through onPanelClosed first and only then clears isOpen. The report depends
 * on isOpen still being true, so swapping the two steps would silence the callback.
 */
package unnamed;

import android.view.Window;

/** Keeps an activity's window panels and tells the window callback when one closes. */
public class ActivityDelegate {
	public final Window window;
	public PanelState[] panels;
	public boolean hasActionBar;
	public boolean destroyed;

	public ActivityDelegate(Window window, PanelState... panels) {
		this.window = window;
		this.panels = panels;
	}

	/** A null menu means the panel's own; a panel already closed is not reported again. */
	public void onPanelClosed(int featureId, PanelState panel, MenuModel menu) {
		if (menu == null) {
			menu = panel.menu;
		}
		Window.Callback callback = window.getCallback();
		// No report is made after destroy or when the window has no callback.
		if (panel.isOpen && !destroyed && callback != null) {
			callback.onPanelClosed(featureId, menu);
		}
	}

	public void closePanel(PanelState panel, boolean doCallback) {
		if (doCallback) {
			onPanelClosed(panel.featureId, panel, null);
		}
		panel.isOpen = false;
	}
}
