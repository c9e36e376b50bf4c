// Stand-in for androidx.appcompat.view.menu.MenuBuilder as the bundled copy (cascading menu hover)
// uses it: a shown menu that can be closed and can run an item.
package menu;

public interface MenuModel {
    void close(boolean allMenusAreClosing);

    boolean performItemAction(MenuEntry item, int flags);
}
