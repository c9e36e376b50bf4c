/*
 * Hosts the two-tab contacts pager together with an ad strip and a keypad button. The view is
 * built right away, but TabSetupCallback adds the pages and tabs only after the contacts and
 * phone-state permission request returns. Until then the pager stays empty.
 */
package app.contacts2;

import android.Manifest;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.MessageViewModel;
import app.contacts.ContactHelper;
import app.sim.FilterClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.ralvarex.simcontacts.R;

public class MainFragment extends Fragment {
    /**
     * Static, so it is shared across instances; onDestroyView clears it so it does not outlive the
     * view.
     */
    public static FloatingActionButton keypadFab;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public boolean isPageOneSelected = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        this.tabLayout = tabLayout;
        ViewPager2 viewPager2 = rootView.findViewById(R.id.viewpager);
        this.viewPager = viewPager2;
        // A limit of 2 keeps both pages built once they are added, so switching tabs does not
        // recreate them.
        viewPager2.setOffscreenPageLimit(2);
        this.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        int statusBarColor = ContactHelper.getStatusBarColor(requireActivity());
        this.tabLayout.setBackgroundColor(statusBarColor);
        this.viewPager.registerOnPageChangeCallback(new PageChangeDispatcher(0, this));
        View adsView = rootView.findViewById(R.id.adsView);
        // Observed with the view lifecycle, so height updates stop when this view is destroyed; a
        // rebuilt view registers again.
        new ViewModelProvider(requireActivity()).get(MessageViewModel.class).adStripHeight.observe(getViewLifecycleOwner(), new ScopedCallback(this, 0, adsView));
        keypadFab = rootView.findViewById(R.id.fabKeypadShow);
        int primaryColor = ContactHelper.getPrimaryColor(requireActivity());
        keypadFab.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
        // The strip is shown only while the purchase flag is an empty string.
        if (requireActivity().getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "").isEmpty()) {
            adsView.setVisibility(View.VISIBLE);
        } else {
            adsView.setVisibility(View.GONE);
        }
        keypadFab.setOnClickListener(new FilterClickListener(2, this));
        // Registered and launched on every view creation, so the permissions are requested again
        // each time the view is rebuilt.
        registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new TabSetupCallback(this))
                .launch(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE}, null);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        keypadFab = null;
        super.onDestroyView();
    }

}
