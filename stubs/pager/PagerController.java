// Stand-in for ViewPager2's PageAwareAccessibilityProvider (private in the served library): the
// pager it acts on.
package pager;

import androidx.viewpager2.widget.ViewPager2;

public class PagerController {
    public final ViewPager2 viewPager;

    public PagerController(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }
}
