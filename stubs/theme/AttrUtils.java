// Stands in for Material's MaterialAttributes.resolve and kotlin's addSuppressed as merged by the
// bundled build (theme.AttrUtils).
package theme;

import android.content.res.Resources;
import android.util.TypedValue;

public final class AttrUtils {

    private AttrUtils() {
    }

    // The attribute's value in the theme, or null when the theme does not set it.
    public static TypedValue resolve(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        return theme.resolveAttribute(attr, value, true) ? value : null;
    }

    public static void addSuppressed(Throwable th, Throwable suppressed) {
        if (th != suppressed) {
            th.addSuppressed(suppressed);
        }
    }
}
