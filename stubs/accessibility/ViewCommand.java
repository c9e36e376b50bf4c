// Stand-in for androidx.core.view.accessibility.AccessibilityViewCommand as the bundled ViewPager2
// copy (ActionHandler) implements it: an accessibility action run on a view.
package accessibility;

import android.view.View;

public interface ViewCommand {
    boolean perform(View view);
}
