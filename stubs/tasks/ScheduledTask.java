// Stand-in for the delayed hover action of androidx.appcompat's cascading menu (as the bundled copy
// names it): closes the menu shown after the hovered one and opens the hovered item's submenu.
package tasks;

import menu.MenuRecord;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public final class ScheduledTask implements Runnable {
    private final MenuRecord nextRecord;
    private final MenuItem item;
    private final MenuBuilder menu;

    public ScheduledTask(Object owner, MenuRecord nextRecord, MenuItem item, MenuBuilder menu, int kind, boolean unused) {
        this.nextRecord = nextRecord;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (nextRecord != null) {
            nextRecord.menu.close(false);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 4);
        }
    }
}
