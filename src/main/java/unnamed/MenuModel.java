/*
 * Implements the Android Menu interface as an itemless node whose one real behaviour is forwarding
 * close events to a MenuCallback. The platform's no-argument close routes to close(true). Queries
 * give empty-menu answers, removals and group settings do nothing, and every add path throws.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * A menu's place in its tree: closing it tells its callback. It holds no items, so it answers
 * as an empty menu and refuses additions.
 */
public class MenuModel implements Menu {
	/**
	 * Public and nullable; close skips notification while it is unset, so closing before a
	 * callback is assigned has no effect.
	 */
	public MenuCallback callback;

	/**
	 * Returns this, so every node acts as its own root; there is no parent link to walk.
	 */
	public MenuModel getRootMenu() {
		return this;
	}

	/**
	 * The flag passes through unchanged so the callback can tell a single close from a close of
	 * the whole tree.
	 */
	public void close(boolean allMenusAreClosing) {
		if (callback != null) {
			callback.onCloseMenu(this, allMenusAreClosing);
		}
	}

	/**
	 * A close from the platform interface is always treated as closing all menus.
	 */
	@Override public void close() { close(true); }
	/**
	 * Each add and addSubMenu overload, and addIntentOptions, throws UnsupportedOperationException
	 * rather than returning an item.
	 */
	@Override public MenuItem add(CharSequence title) { throw new UnsupportedOperationException(); }
	@Override public MenuItem add(int titleRes) { throw new UnsupportedOperationException(); }
	@Override public MenuItem add(int groupId, int itemId, int order, CharSequence title) { throw new UnsupportedOperationException(); }
	@Override public MenuItem add(int groupId, int itemId, int order, int titleRes) { throw new UnsupportedOperationException(); }
	@Override public SubMenu addSubMenu(CharSequence title) { throw new UnsupportedOperationException(); }
	@Override public SubMenu addSubMenu(int titleRes) { throw new UnsupportedOperationException(); }
	@Override public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) { throw new UnsupportedOperationException(); }
	@Override public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) { throw new UnsupportedOperationException(); }
	@Override public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) { throw new UnsupportedOperationException(); }
	/**
	 * Removal and group calls change nothing because there are no items or groups.
	 */
	@Override public void removeItem(int id) {}
	@Override public void removeGroup(int groupId) {}
	@Override public void clear() {}
	@Override public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {}
	@Override public void setGroupVisible(int group, boolean visible) {}
	@Override public void setGroupEnabled(int group, boolean enabled) {}
	@Override public boolean hasVisibleItems() { return false; }
	@Override public MenuItem findItem(int id) { return null; }
	@Override public int size() { return 0; }
	/**
	 * With size 0 every index is out of range, so getItem always throws, e.g. getItem(0) fails
	 * with message "0".
	 */
	@Override public MenuItem getItem(int index) { throw new IndexOutOfBoundsException(String.valueOf(index)); }
	/**
	 * No shortcut or identifier action can match without items, so these report false.
	 */
	@Override public boolean performShortcut(int keyCode, KeyEvent event, int flags) { return false; }
	@Override public boolean isShortcutKey(int keyCode, KeyEvent event) { return false; }
	@Override public boolean performIdentifierAction(int id, int flags) { return false; }
	@Override public void setQwertyMode(boolean isQwerty) {}
}
