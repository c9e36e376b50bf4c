// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo (restricted in the
// served library): one shown menu.
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

public final class MenuRecord {
    public final MenuBuilder menu;

    public MenuRecord(MenuBuilder menu) {
        this.menu = menu;
    }
}
