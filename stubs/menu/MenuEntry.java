// Stand-in for androidx.appcompat.view.menu.MenuItemImpl as the bundled copy uses it: an item that
// may open a submenu.
package menu;

public interface MenuEntry {
    boolean isEnabled();

    boolean hasSubMenu();
}
