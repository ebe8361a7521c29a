/*
 * Pairs a window feature id with its menu; isOpen starts true and is the only mutable state.
 */
package unnamed;

/** A window panel showing a menu. */
public class PanelState {
	public final int featureId;
	public final MenuModel menu;
	public boolean isOpen = true;

	public PanelState(int featureId, MenuModel menu) {
		this.featureId = featureId;
		this.menu = menu;
	}
}
