/*
 * Models a nested menu that keeps its parent menu and the item that opened it. getRootMenu walks
 * up through parentMenu one level per call, so a submenu three levels deep makes three calls
 * before a parent that is not a submenu answers.
 */
package unnamed;

/** A submenu opened from an item of its parent menu; its root is the parent's root. */
public class SubMenuModel extends MenuModel {
	public final MenuModel parentMenu;
	public final MenuItemModel item;

	public SubMenuModel(MenuModel parentMenu, MenuItemModel item) {
		this.parentMenu = parentMenu;
		this.item = item;
	}

	@Override
	public MenuModel getRootMenu() {
		return parentMenu.getRootMenu();
	}
}
