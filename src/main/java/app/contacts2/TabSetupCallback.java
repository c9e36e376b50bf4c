package app.contacts2;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import adapters.ContactsPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralvarex.simcontacts.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Handles a multi-permission result. When every permission is granted it builds the pages and
 * tabs. Otherwise it shows a message and closes the activity. It is also the tab-title strategy
 * of the TabLayoutMediator: tab 0 is the SIM list, tab 1 all contacts.
 */
public final class TabSetupCallback implements ActivityResultCallback, TabLayoutMediator.TabConfigurationStrategy {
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
            // The adapter must be set before attach() below reads it back, or attach() throws.
            fragment.viewPager.setAdapter(adapter);

            TabLayout tabLayout;
            ViewPager2 viewPager;
            TabLayoutMediator mediator = new TabLayoutMediator(
                    tabLayout = fragment.tabLayout, viewPager = fragment.viewPager, new TabSetupCallback(fragment));

            // attach() links tabs and pages both ways, follows adapter changes, creates one tab per
            // page (titled by onConfigureTab) and selects the pager's current item.
            mediator.attach();

        } else {
            Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.strTheAppNeedsReadContactPermissionToReadSIMContacts), Toast.LENGTH_LONG).show();
            fragment.requireActivity().finish();
        }

    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(fragment.getString(position == 0 ? R.string.strSIMContacts : R.string.strAllContacts));
    }
}
