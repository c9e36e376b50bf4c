/*
 * Page-change callback whose behaviour depends on kind. Kind 0 wraps MainFragment and records the
 * page being scrolled. Kind 1 calls b(false) on the object it holds when the scroll state changes
 * or a page is selected. Kind 2 comes from the no-argument constructor and passes every event on
 * to a list of other callbacks, in list order. The callbacks field holds a different type for each
 * kind, and each branch casts it without a check, so kind and object must be paired correctly.
 */
package app.contacts2;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.ads.vz1;
import com.ralvarex.simcontacts.MainActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    public final Object callbacks;
    public final int kind;

    public PageChangeDispatcher(int kind, Object callbacks) {
        this.kind = kind;
        this.callbacks = callbacks;
    }

    public PageChangeDispatcher() {
        this.kind = 2;
        // Starts empty with room for three entries; nothing in this class adds to it.
        this.callbacks = new ArrayList(3);
    }

    private final void onIgnoredEvent(int position) {}

    private final void onIgnoredUpdate(int position) {}

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                ((vz1) this.callbacks).b(false);
                break;
            default:
                try {
                    ArrayList list = (ArrayList) this.callbacks;
                    int size = list.size();
                    int i = 0;
                    // Indexes up to the size read before the loop, so callbacks get the event in
                    // insertion order.
                    while (i < size) {
                        Object callback = list.get(i);
                        i++;
                        ((ViewPager2.OnPageChangeCallback) callback).onPageScrollStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    // A concurrent-modification failure during dispatch is rethrown as
                    // IllegalStateException, with the original as its cause.
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported",
                            e);
                }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.kind) {
            case 0:
                // Every scrolled position is stored in the static MainActivity.currentTab,
                // including intermediate ones.
                MainActivity.currentTab = position;
                // The flag is set the first time position 1 is reported and is never cleared in
                // this class.
                if (position == 1 && !((MainFragment) this.callbacks).isPageOneSelected) {
                    ((MainFragment) this.callbacks).isPageOneSelected = true;
                    break;
                }
                break;
            case 2:
                try {
                    ArrayList list = (ArrayList) this.callbacks;
                    int size = list.size();
                    int i = 0;
                    while (i < size) {
                        Object callback = list.get(i);
                        i++;
                        ((ViewPager2.OnPageChangeCallback) callback).onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported",
                            e);
                }
            // Kind 1 lands here, so scroll offsets are ignored for it.
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // Kind 0 ignores selection, and kind 1 handles it the same way as a scroll-state change.
        switch (this.kind) {
            case 0:
                break;
            case 1:
                ((vz1) this.callbacks).b(false);
                break;
            default:
                try {
                    ArrayList list = (ArrayList) this.callbacks;
                    int size = list.size();
                    int i = 0;
                    while (i < size) {
                        Object callback = list.get(i);
                        i++;
                        ((ViewPager2.OnPageChangeCallback) callback).onPageSelected(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported",
                            e);
                }
        }
    }
}
