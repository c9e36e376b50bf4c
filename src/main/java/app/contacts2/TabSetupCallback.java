package app.contacts2;

import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import adapters.ContactsPagerAdapter;

import app.ads.NativeAdManager;

import com.google.android.material.tabs.TabLayout;
import com.ralvarex.simcontacts.R;

import observers.AdapterChangeObserver;

import recycler.RecyclerAdapter;

import results.ActivityResultCallback;

import tabs.TabPageChangeCallback;
import tabs.TabSelectedPagerListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Handles a multi-permission result. When every permission is granted it builds the pages and
 * tabs. Otherwise it shows a message and closes the activity.
 */
public final class TabSetupCallback implements ActivityResultCallback {
    public final MainFragment fragment;

    public TabSetupCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object o) {
        // The iterator is nulled only after every value was true. One false value breaks with the
        // iterator still set. An empty map counts as granted.
        Iterator iterator = ((Map) o).values().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                iterator = null;
                break;
            }
            if (!((Boolean) iterator.next()).booleanValue()) break;
        }
        int i = (iterator == null) ? 1 : 0;
        MainFragment fragment = this.fragment;


        // The result can arrive after the fragment was detached, and then nothing is touched.
        if (!fragment.isAdded()) {
            return;
        }

        if (i != 0) {
            // Permissions GRANTED: Setup Tabs
            ContactsPagerAdapter adapter = new ContactsPagerAdapter(fragment);
            ArrayList pages = adapter.pages;
            pages.add(new SimContactsFragment());
            pages.add(new AllContactsFragment());
            // The adapter must be set before the check below reads it back, or that check throws.
            fragment.viewPager.setAdapter(adapter);

            TabLayout tabLayout;
            ViewPager2 viewPager;
            NativeAdManager mediator = new NativeAdManager(
                    tabLayout = fragment.tabLayout, viewPager = fragment.viewPager, new TabSetupCallback(fragment));

            if (mediator.loading) {
                throw new IllegalStateException("TabLayoutMediator is already attached");
            }

            if ((mediator.pagerAdapter = viewPager.getAdapter()) == null) {
                throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
            }

            // Marks the mediator as attached, so a second attach attempt hits the check above.
            mediator.loading = true;
            TabPageChangeCallback pageChangeCallback = new TabPageChangeCallback(tabLayout);
            ((ArrayList) viewPager.l.callbacks).add(pageChangeCallback);

            TabSelectedPagerListener tabSelectedListener = new TabSelectedPagerListener(viewPager);
            ArrayList listeners = tabLayout.U;
            // The pager listener is added only once.
            if (!listeners.contains(tabSelectedListener)) {
                listeners.add(tabSelectedListener);
            }

            AdapterChangeObserver listener = new AdapterChangeObserver(1, mediator);
            ((RecyclerAdapter) mediator.pagerAdapter).observable.registerObserver(listener);

            mediator.populateTabs();

            // Runs after the tabs are populated, using the pager's current item.
            tabLayout.h(viewPager.getCurrentItem(), 0.0f, true, true, true);

        } else {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.strTheAppNeedsReadContactPermissionToReadSIMContacts), 1).show();
            fragment.requireActivity().finish();
        }

    }
}
