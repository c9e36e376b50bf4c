// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup's private state as the bundled copy
// reads it: its handler and the menus shown.
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class CascadingPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList shownMenus = new ArrayList();
}
