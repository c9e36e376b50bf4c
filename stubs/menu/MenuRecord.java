// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo (restricted in the
// served library): one shown menu.
package menu;

public final class MenuRecord {
    public final MenuModel menu;

    public MenuRecord(MenuModel menu) {
        this.menu = menu;
    }
}
