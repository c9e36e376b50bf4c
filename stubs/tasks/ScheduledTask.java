// Stand-in for the delayed hover action of androidx.appcompat's cascading menu (as the bundled copy
// names it): closes the menu shown after the hovered one and opens the hovered item's submenu.
package tasks;

import menu.MenuEntry;
import menu.MenuModel;
import menu.MenuRecord;

public final class ScheduledTask implements Runnable {
    private final MenuRecord nextRecord;
    private final MenuEntry item;
    private final MenuModel menu;

    public ScheduledTask(Object owner, MenuRecord nextRecord, MenuEntry item, MenuModel menu, int kind, boolean unused) {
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
