/*
 * Holds the menu a bar shows and its callback; the callback field is not final, so it can be
 * swapped after construction.
 */
package unnamed;

/** Shows a menu in a bar and passes its close and submenu events to a callback. */
public class MenuBarPresenter {
	public final MenuModel menu;
	public MenuCallback callback;

	public MenuBarPresenter(MenuModel menu, MenuCallback callback) {
		this.menu = menu;
		this.callback = callback;
	}
}
