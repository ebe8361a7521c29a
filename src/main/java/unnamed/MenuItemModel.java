package unnamed;

/** A menu item that opens a submenu. */
public class MenuItemModel {
}
