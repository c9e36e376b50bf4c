/*
 * Runs the app's main screen: it applies the stored color theme before inflating the layout, hosts
 * MainFragment or DialerFragment in R.id.mainframe, and turns menu choices into dialogs for
 * adding, importing and exporting contacts and for upgrading. Contacts from the contacts provider
 * or from per-SIM URIs go into the shared exportRows list, and helper listeners built with this
 * activity reach that list and the other public fields. loadStorageSettings caches SIM URIs,
 * numbers and accounts, so the dialogs that read them call it first. Two billing clients are kept,
 * one for a weekly re-check of the pro flag and one for acknowledging and querying purchases, and
 * onDestroy closes both.
 */
package com.ralvarex.simcontacts;

import app.contacts.ContactHelper;

import requests.BillingRequest;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import androidx.appcompat.app.AlertDialog;

import app.util.BillingClient;
import app.util.BillingClientBuilder;
import app.util.Purchase;

import queries.BillingQueryParams;

import callbacks.BackPressedListener;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

import app.simcontacts.tasks.TaskRunnable;

import insets.InsetsListener;

import app.sim.AddContactClickListener;
import app.sim.FullScreenAdLoadCallback;
import app.sim.ContactTransferTask;
import app.sim.DismissClickListener;
import app.sim.MainActivityCallbacks;
import app.sim.PermissionChoiceListener;
import app.sim.PurchaseDialogClickListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;

import app.contacts2.DialerFragment;
import app.contacts2.MainFragment;
import app.contacts2.SimContactsFragment;
import app.contacts2.AllContactsFragment;

import app.model.ExportRow;

import app.ads.AdLoader;
import app.ads.AppExecutors;
import app.ads.MessageViewModel;

import products.ProductDetails;

import billing.BillingConfig;

import com.google.android.gms.ads.AdRequest;

import androidx.core.view.ViewCompat;

public class MainActivity extends AppCompatActivity
{

    /**
     * Read from preferences in onCreate and compared again in onResume; a difference there
     * recreates the activity so the new theme takes effect.
     */
    public boolean applyThemeToDarkMode = false;
    /**
     * Selects one of AppThemeForAll to AppThemeForAll24 in onCreate. Any other number matches none
     * of the tests, so no setTheme call is made for it and the activity keeps its default theme.
     * It only matters when the dark-mode branch is not taken.
     */
    public int selectedAppColorNumber;

    /**
     * Static, so it is shared by every instance and outlives a recreate. onOptionsItemSelected
     * reads it to choose between the SIM dialog (0) and the device dialog (any other value).
     */
    public static int currentTab;

    /**
     * Obtained through ViewModelProvider in onCreate, so it is scoped to this activity and
     * survives configuration changes.
     */
    public MessageViewModel viewModel;

    public InterstitialAd fullScreenAd;

    /**
     * Kept from onCreateOptionsMenu so updateProMenuItem can show or hide it later. It is null
     * until the menu has been created.
     */
    public MenuItem upgradeMenuItem;
    /**
     * In this class it is used only for the weekly purchase re-check started in onCreate.
     * disconnectPurchaseClient releases it and sets it back to null.
     */
    public BillingClient purchaseBillingClient;

    /**
     * Android calls this instead of recreating the activity only for the changes the manifest
     * declares the activity handles, so the views stay and must be adjusted here. Banner ads are
     * reloaded in contact lists holding fewer than two items, and a DialerFragment in the main
     * frame is detached and re-attached.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        /*
         * Restore the ads in the contact lists and re-attach the dialer fragment
         * after a configuration change
         */
        super.onConfigurationChanged(newConfig);
        // Only the fragment now in R.id.mainframe is checked; the contact lists are its child
        // fragments.
        Fragment fb = getSupportFragmentManager().findFragmentById(R.id.mainframe);
        if (fb instanceof MainFragment) {
            MainFragment mainFragment = (MainFragment) fb;
            try {
                if (mainFragment.getView() != null) {
                    // Any exception in this loop is logged, and the fragments after it are
                    // skipped.
                    for (Fragment f : mainFragment.getChildFragmentManager().getFragments()) {
                        if (f instanceof AllContactsFragment) {
                            AllContactsFragment f2 = (AllContactsFragment) f;
                            // A banner is reloaded only for a list with zero or one item and an
                            // existing ad view. The stored pro flag must also be the empty
                            // default: here any non-empty value skips the ad, while
                            // updateProMenuItem treats every value except "true" as the free
                            // version.
                            if (f2.listItems.size() < 2) {
                                if (f2.bannerAdView != null) {
                                    if (f2.requireContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_pro_app_purchased", "").isEmpty()) {
                                        // The app is free version
                                        f2.loadBannerAd();
                                    }
                                }
                            }
                        } else if (f instanceof SimContactsFragment) {
                            SimContactsFragment f2 = (SimContactsFragment) f;
                            // Same three conditions as the AllContactsFragment branch, using this
                            // fragment's own list field and ad method.
                            if (f2.displayItems.size() < 2) {
                                if (f2.bannerAd != null) {
                                    if (f2.requireContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_pro_app_purchased", "").isEmpty()) {
                                        // The app is free version
                                        f2.setupBannerAd();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                Log.e("Fragment_Main", e.toString());
            }
        }

        // The frame is looked up again, so this branch runs when the dialer rather than
        // MainFragment occupies it.
        Fragment fb2 = getSupportFragmentManager().findFragmentById(R.id.mainframe);
        if (fb2 instanceof DialerFragment)
        {
            // Re-attach the dial pad fragment
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
                // detach fails fast on a fragment owned by a different manager instead of
                // detaching it.
                // Detach and attach go in two separate transactions, each committed with commitNow.
                // This is the detach and re-attach described above, which makes the dialer rebuild
                // its view for the new configuration.
                ft.detach(
                        fb2
                );
                ft.commitNow();

                fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft2 = fragmentManager.beginTransaction();
                ft2.attach(
                        fb2
                );
                ft2.commitNow();
        }
    }

    /**
     * Sets the theme, inflates the layout and wires insets and back handling. On a fresh start it
     * also adds MainFragment and runs the rate-app counter. It then registers the permission
     * launchers and, for a pro user, starts the weekly billing re-check.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both theme preferences are read before setContentView, because a theme set after the
        // layout is inflated does not restyle views that already exist.
        applyThemeToDarkMode = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("pref_apply_this_theme_to_dark_mode", false);

        selectedAppColorNumber = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_selected_app_color_number", 0);

        if (applyThemeToDarkMode == false && ContactHelper.isDarkMode(this))
        {
            // The phone is in dark mode and the user did not choose to apply the selected theme to dark mode
            setTheme(R.style.AppThemeForAllDarkTheme);
        }
        else
        {
            // Example: with the phone in light mode and a stored number of 7, only the test for 7
            // matches and AppThemeForAll7 is applied. The tested values are distinct, so at most
            // one setTheme call runs.
            if (selectedAppColorNumber == 0) {
                this.setTheme(R.style.AppThemeForAll);
            }

            if (selectedAppColorNumber == 1) {
                this.setTheme(R.style.AppThemeForAll1);
            }

            if (selectedAppColorNumber == 2) {
                this.setTheme(R.style.AppThemeForAll2);
            }

            if (selectedAppColorNumber == 3) {
                this.setTheme(R.style.AppThemeForAll3);
            }

            if (selectedAppColorNumber == 4) {
                this.setTheme(R.style.AppThemeForAll4);
            }

            if (selectedAppColorNumber == 5) {
                this.setTheme(R.style.AppThemeForAll5);
            }

            if (selectedAppColorNumber == 6) {
                this.setTheme(R.style.AppThemeForAll6);
            }

            if (selectedAppColorNumber == 7) {
                this.setTheme(R.style.AppThemeForAll7);
            }

            if (selectedAppColorNumber == 8) {
                this.setTheme(R.style.AppThemeForAll8);
            }

            if (selectedAppColorNumber == 9) {
                this.setTheme(R.style.AppThemeForAll9);
            }

            if (selectedAppColorNumber == 10) {
                this.setTheme(R.style.AppThemeForAll10);
            }

            if (selectedAppColorNumber == 11) {
                this.setTheme(R.style.AppThemeForAll11);
            }

            if (selectedAppColorNumber == 12) {
                this.setTheme(R.style.AppThemeForAll12);
            }

            if (selectedAppColorNumber == 13) {
                this.setTheme(R.style.AppThemeForAll13);
            }

            if (selectedAppColorNumber == 14) {
                this.setTheme(R.style.AppThemeForAll14);
            }

            if (selectedAppColorNumber == 15) {
                this.setTheme(R.style.AppThemeForAll15);
            }

            if (selectedAppColorNumber == 16) {
                this.setTheme(R.style.AppThemeForAll16);
            }

            if (selectedAppColorNumber == 17) {
                this.setTheme(R.style.AppThemeForAll17);
            }

            if (selectedAppColorNumber == 18) {
                this.setTheme(R.style.AppThemeForAll18);
            }

            if (selectedAppColorNumber == 19) {
                this.setTheme(R.style.AppThemeForAll19);
            }

            if (selectedAppColorNumber == 20) {
                this.setTheme(R.style.AppThemeForAll20);
            }

            if (selectedAppColorNumber == 21) {
                this.setTheme(R.style.AppThemeForAll21);
            }

            if (selectedAppColorNumber == 22) {
                this.setTheme(R.style.AppThemeForAll22);
            }

            if (selectedAppColorNumber == 23) {
                this.setTheme(R.style.AppThemeForAll23);
            }

            if (selectedAppColorNumber == 24) {
                this.setTheme(R.style.AppThemeForAll24);
            }
        }

        setContentView(R.layout.activity_main);

        if (getSupportActionBar() != null)
            getSupportActionBar().setElevation(0.0F);

        viewModel = new ViewModelProvider(this).get(MessageViewModel.class);

        RelativeLayout layMainContent = findViewById(R.id.layMainContent);
        // The numbers 6 and 7 choose different InsetsListener behaviours for the content layout
        // and the top strip; what each one pads is defined in that class.
        ViewCompat.setOnApplyWindowInsetsListener(layMainContent, new InsetsListener(6));

        View viewTop = findViewById(R.id.viewTop);
        // The top strip takes the theme's dark primary color, so this must come after the setTheme
        // calls above.
        viewTop.setBackgroundColor(ContactHelper.getPrimaryDarkColor(this));
        ViewCompat.setOnApplyWindowInsetsListener(viewTop, new InsetsListener(7));

        // The callback is registered with this activity as its lifecycle owner, so the dispatcher
        // removes it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(
                this,
                new BackPressedListener(MainActivity.this, 1)
        );

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Only on a fresh start. After a recreate the fragment manager restores MainFragment
        // itself, and adding another would put a second copy in the frame. The rate prompt also
        // runs only here, so rotations are not counted as launches.
        if (savedInstanceState == null) {
            ft.add(
                    R.id.mainframe,
                    new MainFragment(),
                    null
            );
            ft.commit();

            int rateAppCount = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("rate_app_count", 0);
            String rateAppStatus = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("rate_app", "LATER");

            // Worked example: starting from 0, the counter is stored as 1, 2 and 3 on the first
            // three fresh starts. On the fourth start it reads 3, so if the status is still
            // "LATER" the dialog shows and the counter resets to 0, beginning the cycle again. Any
            // other status stops the prompt and leaves the counter at 3.
            if (rateAppCount < 3) // Showing it when a user runs the app for 3 times
            {
                ContactHelper.putIntPref(rateAppCount + 1, this, "rate_app_count");
            }
            else if (rateAppStatus.equals("LATER"))
            {
                ContactHelper.putIntPref(0, this, "rate_app_count");

                Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_rate_app);

                if (dialog.getWindow() != null)
                    dialog.getWindow().setLayout(ContactHelper.getDialogWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView textView1 = dialog.findViewById(R.id.textView1);
                textView1.setText(getString(R.string.strRate).concat(" ").concat(getResources().getString(R.string.strAppName)));
                TextView textViewRateNow = dialog.findViewById(R.id.textViewRateNow);
                TextView textViewLater = dialog.findViewById(R.id.textViewLater);
                TextView textViewNever = dialog.findViewById(R.id.textViewNever);

                // The three buttons share one listener class, told apart by the numbers 1, 2 and
                // 3, and each is given the dialog.
                textViewRateNow.setOnClickListener(new PurchaseDialogClickListener(this, dialog, 1));

                textViewLater.setOnClickListener(new PurchaseDialogClickListener(this, dialog, 2));

                textViewNever.setOnClickListener(new PurchaseDialogClickListener(this, dialog, 3));

                dialog.show();
            }
        }

        // registerForActivityResult must be called before the activity reaches STARTED, and
        // onCreate meets that. Each of the three permission launchers gets its own
        // MainActivityCallbacks number (1, 2 and 3), which keeps their answers apart.
        writePermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new MainActivityCallbacks(this, 1));

        vcfExportPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new MainActivityCallbacks(this, 2));

        excelExportPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new MainActivityCallbacks(this, 3));

        // Only the exact string "true" counts as paid here, the same test updateProMenuItem uses.
        if ("true".equals(getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_pro_app_purchased", "")))
        {
            // This is paid version
            long lastCheckTime = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getLong("last_purchase_check", 0L);

            // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms. A missing timestamp reads as 0, so the
            // first check after a purchase always runs.
            if (System.currentTimeMillis() - lastCheckTime >= 7 * 24 * 60 * 60 * 1000L)
            {
                // One week has passed since the purchase status was last verified
                if (purchaseBillingClient != null)
                {
                    // Any earlier client is closed first. Errors while closing are swallowed so
                    // they cannot stop the new connection from being made.
                    try
                    {
                        purchaseBillingClient.endConnection();
                    }
                    catch (Exception e)
                    {

                    }
                }

                // The listener, config and pending-purchase flag are set on the builder before
                // build(). The numbers given to InsetsListener and BillingConfig choose variants
                // defined in those classes.
                BillingClientBuilder phb = new BillingClientBuilder(this);
                phb.listener = new InsetsListener(5);

                phb.config = new BillingConfig(10);
                phb.pendingPurchases = true;

                purchaseBillingClient = phb.build();

                // startConnection is handed a ProductDetails built with number 16 and this
                // activity. The outcome of the check is handled there, not in this method.
                purchaseBillingClient.startConnection(new ProductDetails(16, this));
            }
        }
    }

    /**
     * Rows for export or display. loadPhoneContacts and loadContactsFromUris each replace the
     * whole list instead of appending, so only the rows from the last load remain.
     */
    public ArrayList<ExportRow> exportRows = new ArrayList<>();

    /**
     * importNames.size() is used as the contact count in the SIM chooser title and as the maximum
     * of the import progress bar.
     */
    public ArrayList<String> importNames = new ArrayList<>();
    public ArrayList<String> importNumbers = new ArrayList<>();
    /**
     * showSimChooser and the add-contact dialog read indexes 0 and 1, so after loadStorageSettings
     * the array must hold at least two entries. A null or empty entry means no number is added to
     * that SIM's label.
     */
    public String[] simNumbers;
    public String[] simAccounts;
    /**
     * Chooses the SIM-contacts or all-contacts title at the start of export file names; it starts
     * as true.
     */
    public boolean showSimContactsOnly = true;
    /**
     * Set by exportToVcf and exportToExcel just before the save dialog opens, so it holds the
     * suggested name of the most recent export.
     */
    public String exportFileName = "";


    /**
     * Inflates the menu and keeps the upgrade item so its visibility can follow the pro flag.
     * updateProMenuItem is called here because the item did not exist during the earlier onResume.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        upgradeMenuItem = menu.findItem(R.id.action_upgrade_to_pro);
        updateProMenuItem();

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Ends both billing connections before super.onDestroy. Each client is set to null and errors
     * while closing are ignored, so a failure in one does not leave the other open.
     */
    @Override
    public final void onDestroy()
    {
        try {
            if (billingClient != null) {
                billingClient.endConnection();
                billingClient = null;
            }
        } catch (Exception e) {

        }

        disconnectPurchaseClient();

        super.onDestroy();
    }

    /**
     * Built when the activity is constructed. Among the MainActivityCallbacks created in this
     * class, number 0 is used only by this field.
     */
    public final MainActivityCallbacks purchaseListener =
            new MainActivityCallbacks(this, 0);

    /**
     * These four launchers are registered in field initializers, which run during construction,
     * well before STARTED. Numbers 7 to 10 keep them apart; exportToVcf and exportToExcel use the
     * save launchers (9 and 10) with a create-document intent.
     */
    public final ActivityResultLauncher<Intent> vcfPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new MainActivityCallbacks(this, 7));

    public final ActivityResultLauncher<Intent> xlsPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new MainActivityCallbacks(this, 8));

    public final ActivityResultLauncher<Intent> vcfSaveLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new MainActivityCallbacks(this, 9));

    public final ActivityResultLauncher<Intent> xlsSaveLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new MainActivityCallbacks(this, 10));


    /**
     * Called for the toolbar's home button. The up arrow is hidden on every pop, however many
     * entries remain. Errors from the action bar are only logged, so the pop still happens.
     */
    public final void goBack()
    {
        int backStack = getSupportFragmentManager().getBackStackEntryCount();
        // An empty back stack closes all activities of the task. Otherwise the title is
        // reset and the top entry popped.
        if (backStack == 0) {
            finishAffinity();
        } else {
            try {
                if (getSupportActionBar() != null) {
                    ActionBar actionBar = getSupportActionBar();
                    String title = getString(R.string.strAppName);
                    // The bar shows the title only while its title display option is on; the
                    // accessibility pane title is updated along with it.
                    actionBar.setTitle(title);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
            } catch (Exception e) {
                Log.d("MainActivity", e.toString());
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            // popBackStack is asynchronous: the entry is removed when the fragment manager next
            // runs its pending operations, not before this method returns.
            fragmentManager.popBackStack();
        }
    }

    /**
     * Builds the storage choice offered before an import, labelling each SIM with its simNumbers
     * entry in parentheses when that entry is non-empty. loadStorageSettings must have filled
     * simNumbers and storageUris with at least two slots.
     */
    public final void showSimChooser()
    {
        String sim1Title = getString(R.string.strSIM1);

        if (simNumbers[0] != null && !simNumbers[0].isEmpty())
        {
            sim1Title = sim1Title.concat(" (".concat(simNumbers[0]).concat(")"));
        }

        String sim2Title = getString(R.string.strSIM2);

        if (simNumbers[1] != null && !simNumbers[1].isEmpty())
        {
            sim2Title = sim2Title.concat(" (".concat(simNumbers[1]).concat(")"));
        }

        // The default list of device, SIM 1 and cancel is used when only the first slot has a URI
        // or when neither does. With storageUris {null, uri} the list is device, SIM 2, cancel, so
        // index 1 means SIM 2. With both set it has four items and cancel moves to index 3. The
        // same index therefore means different storage in each case.
        String[] options = new String[]{
                getString(R.string.strDeviceMemory),
                sim1Title,
                getString(R.string.strCancel)
        };

        if (storageUris[0] == null && storageUris[1] != null)
        {
            options = new String[]{
                            getString(R.string.strDeviceMemory),
                            sim2Title,
                            getString(R.string.strCancel)
            };
        }
        if (storageUris[0] != null && storageUris[1] != null) {
            options = new String[]{
                    getString(R.string.strDeviceMemory),
                    sim1Title,
                    sim2Title,
                    getString(R.string.strCancel)
            };
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        // Example: with 12 names loaded, the title is "12", a space, then the strContactsFound
        // text.
        builder.setTitle(String.valueOf(importNames.size()).concat(" ").concat(getString(R.string.strContactsFound)));

        // PermissionChoiceListener mode 0 handles this list; modes 1 and 2 are used for the export
        // and import choosers.
        builder.setItems(options, new PermissionChoiceListener(this, 0));
        builder.show();
    }

    /**
     * Reads every phone-number row from the contacts provider, sorted by display name ignoring
     * case, into exportRows as one row per contact and account type. A contact with several
     * numbers in the same account keeps only its first row in that order, and the same contact in
     * two accounts gives two rows. A null cursor leaves exportRows as a new empty list.
     */
    public final void loadPhoneContacts()
    {
        exportRows = new ArrayList<>();

        final ArrayList<String> phList = new ArrayList<>(); // to skip duplicate contact ids per account type

        // The columns come from several ContactsContract classes but are all queried through the
        // Phone content URI in a single query.
        final String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI, ContactsContract.RawContacts.ACCOUNT_TYPE};

        String accountTypeString;

        final Cursor cursor = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                null,
                null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE NOCASE ASC");

        if (cursor != null) {
            try {
                final int contactIdIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                final int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                final int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                final int accountTypeIndex = cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE);

                String name;
                String phoneNumber;
                long contactId;

                accountTypeString = "";

                while (cursor.moveToNext()) {
                    contactId = cursor.getLong(contactIdIndex);

                    Log.d("ID", String.valueOf(contactId));

                    name = cursor.getString(nameIndex);
                    phoneNumber = cursor.getString(numberIndex);

                    // If the account type is null, replace throws, the catch logs it, and
                    // accountTypeString is empty. That value then goes into the key and the entry.
                    try {
                        // The replace calls remove every "com." and then every "android." anywhere
                        // in the type. For example, an account type of com.example.sync becomes
                        // example.sync.
                        accountTypeString = cursor.getString(accountTypeIndex).replace("com.", "");
                        accountTypeString = accountTypeString.replace("android.", "");
                    }
                    catch (Exception e)
                    {
                        Log.d("MainActivity", e.toString());
                        accountTypeString = "";
                    }

                    // The dedup key is the id text followed by the shortened type. Id 42 with type
                    // example.sync gives "42example.sync", and any later row with the same key is
                    // skipped.
                    if (!phList.contains(String.valueOf(contactId).concat(accountTypeString))) {
                        phList.add(String.valueOf(contactId).concat(accountTypeString));
                        exportRows.add(new ExportRow(String.valueOf(contactId), name, phoneNumber, accountTypeString));
                    }
                }

                cursor.close();
            } catch (Exception e) {
                Log.d("MainActivity", e.toString());
            }
        }
    }

    /**
     * Builds the suggested export file name from the contacts label with its spaces turned into
     * underscores, followed by a timestamp for the current time. Once its six underscores are
     * removed, the pattern yields 17 digits: day, month, four-digit year, hour, minute, second and
     * milliseconds. Example: a label "A B" with ".vcf" gives A_B_, then those 17 digits, then
     * .vcf.
     */
    public final String buildExportFileName(String extension)
    {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        String dateTimeString = (new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss_SSS", Locale.ENGLISH).format(new Date()));

        String fileName = "";

        if (showSimContactsOnly)
            fileName = getString(R.string.strSIMContacts);
        else
            fileName = getString(R.string.strAllContacts);

        return fileName.replace(" ", "_") + "_" + dateTimeString.replace("_", "") + extension;
    }

    /**
     * Acts on a purchase's state. State 1 that is not yet acknowledged sends an acknowledgement
     * through billingClient, state 1 already acknowledged reports success on the UI thread, and
     * state 2 shows the pending message; any other state does nothing. billingClient must be
     * non-null whenever an acknowledgement is needed.
     */
    public final void handlePurchase(Purchase purchase) {
        // optBoolean falls back to true, so JSON without an "acknowledged" key counts as already
        // acknowledged and goes to the success branch.
        if (purchase.getPurchaseState() == 1) {
            // True if the user hasn't already acknowledged the purchase
            if (!purchase.originalJson.optBoolean("acknowledged", true)) {
                String purchaseToken = purchase.getPurchaseToken();

                // A missing token throws out of this method; nothing here catches the exception.
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }

                // BillingRequest 2 carries the token as its argument, and the result of the
                // acknowledgement goes to MainActivityCallbacks mode 4.
                BillingRequest acknowledgePurchaseParams = new BillingRequest(2);
                acknowledgePurchaseParams.argument = purchaseToken;

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new MainActivityCallbacks(this, 4));
            } else {
                // Purchase already acknowledged

                String message = getString(R.string.strPurchaseSuccessful);

                // runOnUiThread posts the task when called off the UI thread and runs it at once
                // when already on it, so the success message is always shown from the UI thread.
                runOnUiThread(new TaskRunnable(this, 1, message));
            }
        } else if (purchase.getPurchaseState() == 2) {
            // Pending purchase
            ContactHelper.showAlertDialog(this, getString(R.string.strPurchasePending));
        }
    }

    /**
     * Calling this again after it has run does nothing, because the field is set back to null.
     */
    public final void disconnectPurchaseClient() {
        try {
            if (purchaseBillingClient != null) {
                purchaseBillingClient.endConnection();
                purchaseBillingClient = null;
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Shows the upgrade item for any stored pro flag other than "true", including the empty
     * default, and hides it otherwise. It does nothing until the menu exists.
     */
    public final void updateProMenuItem() {
        MenuItem menuItem = upgradeMenuItem;
        if (menuItem != null) {
            SharedPreferences prefs = getSharedPreferences("sharedpreferences", MODE_PRIVATE);
            boolean isFreeVersion = !prefs.getString("pref_pro_app_purchased", "").equals("true");
            menuItem.setVisible(isFreeVersion);
        }
    }

    /**
     * Opens a non-cancelable progress dialog and hands it, its views and a counter to a
     * ContactTransferTask on the shared background executor. A contactTarget above 0 selects the
     * SIM message and 0 or below the device message; the value goes to the task unchanged.
     * importNames must already be filled, since its size sets the bar's maximum.
     */
    public final void showImportProgressDialog(final int contactTarget) {
        // A one-element array, so the task receives a shared cell it can update rather than a
        // copied int.
        final int[] progress1 = {0};

        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress_bar_vertical);
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(ContactHelper.getDialogWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so the back key and taps outside cannot close it while the task runs.
        dialog.setCancelable(false);

        final TextView textViewMessage = dialog.findViewById(R.id.textViewMessage);
        final ProgressBar progressBar1 = dialog.findViewById(R.id.progressBar1);
        final TextView textViewPercentage = dialog.findViewById(R.id.textViewPercentage);
        final TextView textViewNumberOfItems = dialog.findViewById(R.id.textViewNumberOfItems);

        // The maximum is importNames.size(), so the task's progress counts contacts.
        progressBar1.setMax(importNames.size());

        if (contactTarget > 0)
            textViewMessage.setText(getString(R.string.strImportingContactsToSIMMemory));
        else
            textViewMessage.setText(getString(R.string.strImportingContactsToDeviceMemory));

        dialog.show();

        ExecutorService mExecutor = AppExecutors.getInstance().backgroundExecutor;

        // The transfer runs on the background executor instead of the UI thread; the task is also
        // given the dialog and the progress views.
        mExecutor.execute(
                new ContactTransferTask(
                        this,
                        contactTarget,
                        progress1,
                        progressBar1,
                        textViewPercentage,
                        textViewNumberOfItems,
                        dialog
                )
        );
    }

    /**
     * Registered in onCreate. The import menu item launches it for WRITE_CONTACTS when that
     * permission is missing, and the answer goes to MainActivityCallbacks mode 1.
     */
    public ActivityResultLauncher<String> writePermissionLauncher;

    /**
     * Refreshes the SIM data first so the fields are current when a choice is made, then offers
     * vCard or spreadsheet import, handled by PermissionChoiceListener mode 2.
     */
    public final void showImportChooser()
    {
        loadStorageSettings();

        String[] storageOptions = new String[]{
                getString(R.string.strImportContactsFromVCF),
                getString(R.string.strImportContactsFromXLS)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getString(R.string.strImport));

        builder.setItems(storageOptions, new PermissionChoiceListener(this, 2));
        builder.show();
    }

    /**
     * Separate from purchaseBillingClient and used for acknowledging and querying purchases. It is
     * closed in onDestroy and before the settings screen opens, and it is not created in this
     * class.
     */
    public BillingClient billingClient;

    /**
     * Maps a billing response code. The six codes -2, -1 and 2 to 5 show a failure dialog. Code 7
     * builds BillingRequest 3 with the argument "inapp" and queries existing purchases, with the
     * result going to MainActivityCallbacks mode 5. Any other code is ignored.
     */
    public final void handleBillingError(int responseCode) {
        switch (responseCode) {
            case -2:
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
                ContactHelper.showAlertDialog(this, getString(R.string.strFailedToParsePurchaseData));
                break;
            case 7:
                // Query the existing in-app purchases
                BillingRequest queryPurchasesParams = new BillingRequest(3);
                queryPurchasesParams.argument = "inapp";

                BillingQueryParams queryParams = queryPurchasesParams.build();

                billingClient.queryPurchases(queryParams, new MainActivityCallbacks(this, 5));
        }
    }

    /**
     * Reads every SIM URI from ContactHelper into exportRows, labelling rows SIM 1 or SIM 2 by
     * their slot in the array. The counter is raised before the null test, so the second slot is
     * still labelled SIM 2 when the first slot is empty.
     */
    public final void loadContactsFromUris() {
        try {
            simAccounts = ContactHelper.getSimAccounts(this);
            storageUris = ContactHelper.getSimAdnUris(this);
            // Keys are name + a line break + last URI character + number, compared
            // case-insensitively; the line break keeps a name ending in a digit apart from the
            // rest. Entries that match on all three collapse to one, and the last one read wins.
            // The values come out sorted by that key, so by name ignoring case.
            TreeMap<String, ExportRow> newContacts = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

            // An error stops reading the remaining SIMs, the contacts read so far are kept
            try {
                int sim = 0; // 1 = SIM 1, 2 = SIM 2
                for (Uri storageUri : storageUris) {
                    sim++;
                    if (storageUri == null)
                        continue;

                    Cursor cursor = getContentResolver().query(storageUri, null, null, null, null);
                    if (cursor == null)
                        continue;
                    try {
                        while (cursor.moveToNext()) {
                            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                            String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                            String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));

                            // Null name and number become empty strings, so the key below never
                            // contains the text "null".
                            if (name == null)
                                name = "";
                            if (number == null)
                                number = "";

                            String storageUriString = storageUri.toString();
                            // simNo is the last character of the URI text, for example 2 for a URI
                            // ending in 2. It only forms part of the key; the row's label comes
                            // from the slot counter.
                            String simNo = storageUriString.substring(storageUriString.length()-1);

                            String accountName = getString(R.string.strSIM1);

                            if (sim == 2)
                                accountName = getString(R.string.strSIM2);

                            ExportRow myContact = new ExportRow(id, name, number, accountName);
                            // Example: name Ann, simNo 1 and number 555 give the key Ann, a line
                            // break, then 1555. Because CASE_INSENSITIVE_ORDER is used, a later
                            // "ann" with the same SIM and number replaces that row.
                            newContacts.put(name + "\n" + simNo + number, myContact);
                        }
                    } finally {
                        // finally closes each cursor even when getColumnIndexOrThrow throws for a
                        // missing column, before the outer catch logs the error.
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                Log.e("MainActivity", e.toString());
            }

            // Replaced even after a partial read. If loading the account names or URIs throws
            // first, exportRows keeps its old list.
            exportRows = new ArrayList<>(newContacts.values());
        } catch (Exception e) {
            Log.e("MainActivity", e.toString());
        }
    }

    /**
     * Refreshes the URI, number and account arrays in that order. If one call throws, the fields
     * set before it keep their new values and the rest keep their old ones, which are null before
     * the first successful load.
     */
    public final void loadStorageSettings() {
        try {
            storageUris = ContactHelper.getSimAdnUris(this);
            simNumbers = ContactHelper.getSimOperatorNames(this);
            simAccounts = ContactHelper.getSimAccounts(this);
        } catch (Exception e) {
            Log.e("MainActivity", e.toString());
        }
    }

    public ActivityResultLauncher<String> vcfExportPermissionLauncher;

    public ActivityResultLauncher<String> excelExportPermissionLauncher;
    /**
     * Per-SIM contact URIs from ContactHelper; a null slot means that SIM has no URI. Slots 0 and
     * 1 are read directly here, so the array needs at least two entries.
     */
    public Uri[] storageUris;

    /**
     * Opens the system save dialog for a vCard, with exportFileName as the suggested name. The
     * chosen location comes back to the callback of vcfSaveLauncher. Storage data is refreshed
     * first.
     */
    public final void exportToVcf() {
        loadStorageSettings();

        AdLoader.isDebug = true;

        // ACTION_CREATE_DOCUMENT with CATEGORY_OPENABLE asks for a location that can be opened as
        // a stream. EXTRA_TITLE only suggests the name, and the user may change it.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/x-vcard");

        exportFileName = buildExportFileName(".vcf");
        intent.putExtra(Intent.EXTRA_TITLE, exportFileName);

        vcfSaveLauncher.launch(intent, null);
    }

    /**
     * Same flow as exportToVcf, but with the application/vnd.ms-excel type, an .xls name and
     * xlsSaveLauncher.
     */
    public final void exportToExcel() {
        loadStorageSettings();

        AdLoader.isDebug = true;

        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/vnd.ms-excel");

        exportFileName = buildExportFileName(".xls");

        intent.putExtra(Intent.EXTRA_TITLE, exportFileName);

        xlsSaveLauncher.launch(intent, null);
    }

    /**
     * Handles each menu item and returns true for the ones it owns; every other item goes to the
     * superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // billingClient is closed before the settings screen opens. onDestroy would also close it
        // later, and both places handle a null client.
        if (id == R.id.action_settings) {
            try {
                if (billingClient != null) {
                    billingClient.endConnection();
                    billingClient = null;
                }
            } catch (Exception e) {

            }

            startActivity(new Intent(MainActivity.this, Settings_Activity.class));
            return true;
        }

        if (id == R.id.action_add_new_sim_contact) {
            // Refreshes storageUris and simNumbers because the dialog below reads indexes 0 and 1
            // of both.
            loadStorageSettings();

            final int selectedStorage;
            // currentTab 0 opens the SIM dialog. Any other value opens the device-only dialog.
            if (currentTab == 0)
                selectedStorage = 1;
            else
                selectedStorage = 0;

            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_add_new_contact);
            if (dialog.getWindow() != null)
                dialog.getWindow().setLayout(ContactHelper.getDialogWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView textViewTitle = dialog.findViewById(R.id.textViewTitle);

            RadioGroup radioGroup1 = dialog.findViewById(R.id.radioGroup1);

            AppCompatRadioButton radioButtonDevice = dialog.findViewById(R.id.radioButtonDevice);
            AppCompatRadioButton radioButtonSIM1 = dialog.findViewById(R.id.radioButtonSIM1);
            AppCompatRadioButton radioButtonSIM2 = dialog.findViewById(R.id.radioButtonSIM2);

            // The SIM 2 button is hidden when the second slot has no URI; the device branch below
            // also hides it.
            if (storageUris[1] == null)
            {
                radioButtonSIM2.setVisibility(View.GONE);
            }

            if (simNumbers[0] != null && !simNumbers[0].isEmpty())
            {
                String sim1Title = getString(R.string.strSIM1);

                sim1Title = sim1Title.concat(" (".concat(simNumbers[0]).concat(")"));

                radioButtonSIM1.setText(sim1Title);
            }

            if (simNumbers[1] != null && !simNumbers[1].isEmpty())
            {
                String sim2Title = getString(R.string.strSIM2);

                sim2Title = sim2Title.concat(" (".concat(simNumbers[1]).concat(")"));

                radioButtonSIM2.setText(sim2Title);
            }

            // SIM mode preselects SIM 1 and hides the device option. Device mode checks the device
            // button and hides the whole radio group.
            if (selectedStorage != 0)
            {
                textViewTitle.setText(getString(R.string.strInsertNewSIMContact));
                radioButtonSIM1.setChecked(true);

                radioButtonDevice.setVisibility(View.GONE);
                radioGroup1.setVisibility(View.VISIBLE);
            }
            else
            {
                radioButtonDevice.setChecked(true);

                textViewTitle.setText(getString(R.string.strInsertNewDeviceContact));

                radioButtonSIM1.setVisibility(View.GONE);
                radioButtonSIM2.setVisibility(View.GONE);
                radioGroup1.setVisibility(View.GONE);
            }

            TextView TextViewSave = dialog.findViewById(R.id.TextViewSave);
            TextView TextViewCancel = dialog.findViewById(R.id.TextViewCancel);
            final EditText editText1 = dialog.findViewById(R.id.editText1); // Name
            final EditText EditText01 = dialog.findViewById(R.id.EditText01); // Number

            TextViewSave.setTextColor(getColor(R.color.colorConfirm));

            TextViewCancel.setTextColor(getColor(R.color.textColorDark));

            // AddContactClickListener gets the name and number fields, the device and SIM 2
            // buttons, and the dialog. The activity is passed twice, as this and as
            // MainActivity.this, which are the same object.
            TextViewSave.setOnClickListener(
                    new AddContactClickListener(
                            this,
                            editText1,
                            EditText01,
                            MainActivity.this,
                            radioButtonDevice,
                            dialog,
                            radioButtonSIM2
                            )
            );

            TextViewCancel.setOnClickListener(
                    new DismissClickListener(
                            dialog, 0)
            );

            // SOFT_INPUT_ADJUST_RESIZE shrinks the dialog window when the keyboard opens, so the
            // input fields stay in view.
            if (dialog.getWindow() != null)
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                );
            dialog.show();

            return true;
        }

        // The choices are SIM contacts or all contacts, each to vCard or spreadsheet;
        // PermissionChoiceListener mode 1 receives positions 0 to 3 in that order.
        if (id == R.id.action_export_contacts) {
            final String[] options = new String[]{
                    getString(R.string.strSIMContactsToVCF),
                    getString(R.string.strSIMContactsToExcel),
                    getString(R.string.strAllContactsToVCF),
                    getString(R.string.strAllContactsToExcel)
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(getString(R.string.strExport));
            builder.setItems(options, new PermissionChoiceListener(this, 1));
            builder.show();

            return true;
        }

        if (id == R.id.action_import_contacts) {
            // With WRITE_CONTACTS already granted, the chooser opens at once. Otherwise the
            // permission is requested and MainActivityCallbacks mode 1 receives the answer.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                showImportChooser();
            } else {
                writePermissionLauncher.launch(Manifest.permission.WRITE_CONTACTS, null);
            }

            return true;
        }

        if (id == R.id.action_upgrade_to_pro) {
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_upgrade_to_pro);
            if (dialog.getWindow() != null)
                dialog.getWindow().setLayout(ContactHelper.getDialogWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);

            // Get primary color
            int primaryColor = ContactHelper.getPrimaryColor(this);

            RelativeLayout layTop = dialog.findViewById(R.id.layTop);
            TextView textViewUpgradeToProTag = dialog.findViewById(R.id.textViewUpgradeToProTag);
            LinearLayout layRoundBorder = dialog.findViewById(R.id.layRoundBorder);

            // The header background, tag text, rounded border tint and upgrade button tint all use
            // the theme's primary color.
            layTop.setBackgroundColor(primaryColor);
            textViewUpgradeToProTag.setTextColor(primaryColor);
            ViewCompat.setBackgroundTintList(layRoundBorder, ColorStateList.valueOf(primaryColor));

            TextView buttonUpgrade = dialog.findViewById(R.id.buttonUpgrade);
            TextView buttonContinueWithAds = dialog.findViewById(R.id.buttonContinueWithAds);

            ViewCompat.setBackgroundTintList(buttonUpgrade, ColorStateList.valueOf(primaryColor));

            // PurchaseDialogClickListener mode 0 handles the upgrade button, alongside modes 1 to
            // 3 used by the rate dialog. The other button only needs DismissClickListener mode 1.
            buttonUpgrade.setOnClickListener(
                    new PurchaseDialogClickListener(
                            this, dialog, 0
                    )
            );

            buttonContinueWithAds.setOnClickListener(
                    new DismissClickListener(dialog, 1)
            );

            dialog.show();

            return true;
        }

        // android.R.id.home is the action bar's up button, and it leads to goBack.
        if (item.getItemId() == android.R.id.home) {
            goBack();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts an asynchronous interstitial load with the ad unit id from resources. The result goes
     * to FullScreenAdLoadCallback mode 0 with this activity; this method does not show anything
     * itself.
     */
    public final void showFullScreenAd()
    {
        // full screen ad
        AdRequest adRequest = new AdRequest.Builder().build();

        String adUnitId = getString(R.string.adsIDFullScreen);

        InterstitialAd.load(this, adUnitId, adRequest, new FullScreenAdLoadCallback(0, this));
    }

    /**
     * Compares the stored theme preferences with the values onCreate applied, for example after
     * the settings screen changed them, and recreates the activity on any difference. Example:
     * color 0 was applied and 3 is now stored, so 3 != 0 and recreate runs onCreate again, which
     * reads 3 and sets AppThemeForAll3. The next onResume finds the values equal and does not
     * recreate again.
     */
    @Override
    public final void onResume() {
        boolean tempApplyThemeToDarkMode = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getBoolean("pref_apply_this_theme_to_dark_mode", false);

        int tempSelectedAppColor = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_selected_app_color_number", 0);

        if (tempApplyThemeToDarkMode != applyThemeToDarkMode || tempSelectedAppColor != selectedAppColorNumber)
        {
            recreate();
        }

        // Runs even right after recreate is requested, since the pro flag may have changed while
        // another screen was on top.
        updateProMenuItem();

        super.onResume();
    }
}
