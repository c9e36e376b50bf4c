/*
 * Runs the settings screen. onCreate picks a theme from saved preferences before inflating the
 * layout, sends every settings row to onClick, and brings the switches and the upgrade row in line
 * with stored values. onClick switches on the tapped view's id: it opens the upgrade, theme or
 * about dialogs, flips the dark theme and keypad preferences, or hands off to store, share and
 * mail apps. Preferences live in the private "sharedpreferences" file; they are read directly here
 * and written through ContactHelper. handlePurchase and handleBillingResponse act on purchase
 * results through the billingManager field, and onDestroy ends that connection when one is set.
 */
package com.ralvarex.simcontacts;

import app.contacts.ContactHelper;

import requests.BillingRequest;

import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;


import app.util.BillingClient;
import app.util.Purchase;

import de.hdodenhof.circleimageview.CircleImageView;

import callbacks.BackPressedListener;

import themes.ThemeChangeListener;

import app.sim.DismissClickListener;
import app.sim.PurchaseCallback;
import app.sim.ThemeItemClickListener;
import app.sim.SettingsClickListener;
import app.sim.FilterClickListener;
import app.sim.ColorAdapter;

import insets.InsetsListener;

import app.simcontacts.tasks.TaskRunnable;
import app.util.CommonHelpers;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import androidx.core.view.ViewCompat;

import queries.BillingQueryParams;

/**
 * Acts as the single click listener for all settings rows, set up in onCreate, and as a
 * ThemeChangeListener so the section headers can be recolored when onThemeChanged is called.
 */
public class Settings_Activity extends AppCompatActivity implements View.OnClickListener, ThemeChangeListener {
    public LinearLayout upgradeToProLayout;
    public Dialog themeDialog;
    /**
     * Refreshed from "pref_selected_app_color_number" each time the theme dialog opens, so it
     * starts from the saved choice rather than from an earlier unsaved pick.
     */
    public int selectedColorNumber;
    /**
     * Used as the fallback color number whenever the preference is absent, in both onClick and
     * onCreate, which maps 0 to AppThemeForAll.
     */
    public static final int defaultThemeNumber = 0;

    /**
     * Raw list that the theme dialog replaces and refills on every opening; the field starts as an
     * empty list.
     */
    public ArrayList colorList = new ArrayList();
    /**
     * Built at field initialization with this activity, so it exists before onCreate and is reused
     * by every theme dialog instead of being recreated.
     */
    public final ColorAdapter colorAdapter = new ColorAdapter(0, Settings_Activity.this);

    public View viewUpgradeToPro;
    public SwitchCompat darkThemeSwitch, keypadToneSwitch, keypadVibrationSwitch;
    public BillingClient billingManager;

    public final PurchaseCallback purchaseCallback = new PurchaseCallback(this);

    /**
     * Acts only on states 1 and 2; any other purchase state returns without doing anything.
     */
    public final void handlePurchase(Purchase purchase) {
        // state 1: purchased, state 2: pending
        if (purchase.getPurchaseState() == 1) {
            // optBoolean defaults to true, so a JSON object with no "acknowledged" key counts as
            // already acknowledged and takes the success branch.
            if (!purchase.originalJson.optBoolean("acknowledged", true)) {
                String token = purchase.getPurchaseToken();
                // Checked before any request is built, so a purchase without a token throws
                // IllegalArgumentException and nothing is sent to billingManager.
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                BillingRequest request = new BillingRequest(2);
                request.argument = token;

                // A new PurchaseCallback is passed here rather than the purchaseCallback field, so
                // each acknowledgement gets its own callback object.
                billingManager.acknowledgePurchase(request, new PurchaseCallback(this));
            } else {
                String message = getString(R.string.strPurchaseSuccessful);
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise, so the success message can be shown from whichever thread delivered
                // the purchase.
                runOnUiThread(new TaskRunnable(this, 5, message));
            }
        } else if (purchase.getPurchaseState() == 2) {
            ContactHelper.showAlertDialog(Settings_Activity.this, getString(R.string.strPurchasePending));
        }
    }

    /**
     * Codes -2, -1, 2, 3, 4 and 5 all lead to the same parse-failure alert; code 7 triggers a
     * fresh purchase query; any other code, including 0, is ignored here.
     */
    public final void handleBillingResponse(int responseCode) {
        if (responseCode == -2 ||
            responseCode == -1 ||
            responseCode == 2 ||
            responseCode == 3 ||
            responseCode == 4 ||
            responseCode == 5) {
            ContactHelper.showAlertDialog(Settings_Activity.this, getString(R.string.strFailedToParsePurchaseData));
        } else if (responseCode == 7) {
            // re-query the existing in-app purchases
            BillingRequest request = new BillingRequest(3);
            // The query is built by setting the product type string on a BillingRequest and
            // converting it with build into the BillingQueryParams that queryPurchases takes.
            request.argument = "inapp";
            BillingQueryParams params = request.build();
            billingManager.queryPurchases(params, new PurchaseCallback(this));
        }
    }

    /**
     * Reads the primary color once and applies it to the three section header labels; it looks
     * them up with findViewById, so it works only after setContentView has run.
     */
    public final void updateTagColors() {
        int primaryColor = ContactHelper.getPrimaryColor(this);

        TextView textViewTagCustomize = findViewById(R.id.textViewTagCustomize),
                textViewTagSupport = findViewById(R.id.textViewTagSupportUs),
                textViewTagOthers = findViewById(R.id.textViewTagOthers);

        textViewTagCustomize.setTextColor(primaryColor);
        textViewTagSupport.setTextColor(primaryColor);
        textViewTagOthers.setTextColor(primaryColor);
    }

    @Override
    public final void onThemeChanged(int themeType) { updateTagColors(); }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The dialog is built afresh on each tap and kept in a local, so nothing in the activity
        // holds it after onClick returns.
        if (id == R.id.layUpgradeToPro) {
            Dialog dialogUpgradeToPro = new Dialog(Settings_Activity.this);
            dialogUpgradeToPro.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogUpgradeToPro.setContentView(R.layout.dialog_upgrade_to_pro);

            Window window = dialogUpgradeToPro.getWindow();
            // getWindow can return null, and in that case the dialog keeps its default size
            // instead of the width from ContactHelper.
            if (window != null) {
                int width = ContactHelper.getDialogWidth(this),
                    height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setLayout(width, height);
            }

            // One primary color tints the header, the tag text, the rounded border and the upgrade
            // button, so the dialog matches the current theme.
            int color = ContactHelper.getPrimaryColor(this);

            RelativeLayout layTop = dialogUpgradeToPro.findViewById(R.id.layTop);
            layTop.setBackgroundColor(color);

            TextView tagUpgradeToPro = dialogUpgradeToPro.findViewById(R.id.textViewUpgradeToProTag);
            tagUpgradeToPro.setTextColor(color);

            LinearLayout layRoundBorder = dialogUpgradeToPro.findViewById(R.id.layRoundBorder);
            ColorStateList borderTint = ColorStateList.valueOf(color);
            ViewCompat.setBackgroundTintList(layRoundBorder, borderTint);

            TextView textViewUpgrade = dialogUpgradeToPro.findViewById(R.id.buttonUpgrade);
            ViewCompat.setBackgroundTintList(textViewUpgrade, ColorStateList.valueOf(color));
            // The listener receives the dialog itself so it can act on it, for example dismiss it,
            // when the upgrade button is pressed.
            textViewUpgrade.setOnClickListener(new SettingsClickListener(Settings_Activity.this,
                    1, dialogUpgradeToPro));

            TextView textViewContinueWithAds = dialogUpgradeToPro.findViewById(R.id.buttonContinueWithAds);
            textViewContinueWithAds.setOnClickListener(new DismissClickListener(dialogUpgradeToPro, 3));

            dialogUpgradeToPro.show();
        } else if (id == R.id.LinearAppTheme) {
            // Stored in a field rather than a local, so the dialog stays reachable through the
            // activity after onClick returns; each tap replaces the previous reference.
            themeDialog = new Dialog(Settings_Activity.this);
            themeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            themeDialog.setContentView(R.layout.dialog_theme_color);

            GridView gridCols = (GridView) themeDialog.findViewById(R.id.gridViewAppColor);
            CompoundButton applyThisThemeToDarkModeCheckBox =
                    (AppCompatCheckBox) themeDialog.findViewById(R.id.cbApplyInDarkMode);
            // The checkbox starts from the same preference that onCreate reads to decide whether
            // the chosen color also applies in dark mode; the default is false.
            applyThisThemeToDarkModeCheckBox.setChecked(getSharedPreferences
                            ("sharedpreferences", MODE_PRIVATE)
                    .getBoolean("pref_apply_this_theme_to_dark_mode", false));

            selectedColorNumber = getSharedPreferences("sharedpreferences", MODE_PRIVATE)
                    .getInt("pref_selected_app_color_number", defaultThemeNumber);

            gridCols.setOnItemClickListener(new ThemeItemClickListener(this));

            // A fresh list on every opening, then 25 colors added in suffix order: colorPrimary at
            // position 0 through colorPrimary24 at position 24, matching the 0 to 24 numbers
            // handled in onCreate.
            colorList = new ArrayList();
            CommonHelpers.addColor(this, R.color.colorPrimary, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary1, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary2, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary3, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary4, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary5, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary6, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary7, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary8, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary9, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary10, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary11, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary12, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary13, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary14, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary15, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary16, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary17, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary18, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary19, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary20, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary21, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary22, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary23, colorList);
            CommonHelpers.addColor(this, R.color.colorPrimary24, colorList);

            // Set only after colorList is filled, so the adapter is attached once the list holds
            // all 25 entries.
            gridCols.setAdapter(colorAdapter);

            TextView textViewApply = (TextView) themeDialog.findViewById(R.id.textViewApply);
            TextView textViewCancel = (TextView) themeDialog.findViewById(R.id.textViewCancel);

            // The Apply listener gets the checkbox itself rather than its current value, so
            // whatever state it has at the moment Apply is pressed is what can be read.
            textViewApply.setOnClickListener(new SettingsClickListener(this,
                    0, applyThisThemeToDarkModeCheckBox));
            textViewCancel.setOnClickListener(new FilterClickListener(0, this));

            themeDialog.show();
        } else if (id == R.id.LinearDarkTheme) {
            // The new value follows the switch's on-screen state, not the stored preference: a
            // checked switch writes 0 and an unchecked one writes 1, matching the 0 or 1 that
            // onCreate reads back.
            if (darkThemeSwitch.isChecked()) {
                darkThemeSwitch.setChecked(false);
                ContactHelper.putIntPref(0, this, "pref_dark_theme");
            } else {
                darkThemeSwitch.setChecked(true);
                ContactHelper.putIntPref(1, this, "pref_dark_theme");
            }
        } else if (id == R.id.layRateApp) {
            // As for More apps: if no installed app handles the market: scheme, the same page is
            // opened over http.
            try {
                Intent linkGotoPlay = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()));

                startActivity(linkGotoPlay);
            } catch (Exception ex) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                // Logged only after the http fallback has started, so the message records why the
                // market link failed.
                Log.d("com.ralvarex.simcontacts", ex.toString());
            }
        } else if (id == R.id.layShareApp) {
            // The package name is appended straight after strShareAppText with no separator, so
            // any space or link prefix has to be part of that string.
            String sendText = getString(R.string.strShareAppText) + getPackageName(),
                    dialogText = getString(R.string.strShareVia);

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.strAppName));
            share.putExtra(Intent.EXTRA_TEXT, sendText);

            // Wrapping the send intent in a chooser shows the strShareVia title and lets the user
            // pick a target app on each share.
            startActivity(Intent.createChooser(share, dialogText));
        } else if (id == R.id.layMoreApps) {
            try {
                Intent linkGotoPlay = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:" +
                                getString(R.string.strDevPubAccount)));
                // Same fallback pattern as Rate app: a failing market: search falls through to the
                // developer page over http.
                startActivity(linkGotoPlay);
            } catch (Exception ex) {
                Intent linkGotoPlay = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/developer?id=" +
                                getString(R.string.strDevPubAccount)));
                startActivity(linkGotoPlay);
                Log.d("com.ralvarex.simcontacts", ex.toString());
            }
        } else if (id == R.id.layFeedback) {
            // ACTION_SENDTO with a bare mailto: URI restricts the chooser to mail apps; the
            // recipient goes in EXTRA_EMAIL as a String array, the type that extra expects.
            Intent sendMail = new Intent(Intent.ACTION_SENDTO);
            sendMail.setData(Uri.parse("mailto:"));
            sendMail.putExtra(Intent.EXTRA_EMAIL, new String[]{
                    getString(R.string.strFeedbackEmailAddress)});
            // The subject is built as strMailTo, a space, strAppName, then the package name in
            // brackets, for example "<strMailTo> <strAppName> (com.ralvarex.simcontacts)".
            sendMail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.strMailTo) + " "
                    + getString(R.string.strAppName) + " (" + getPackageName() + ")");
            // The body is set to an empty string, so the user starts from a blank message.
            sendMail.putExtra(Intent.EXTRA_TEXT, "");

            startActivity(sendMail);
        } else if (id == R.id.layPrivacyPolicy) {
            Intent linkGotoPlay = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://privacy-policy.example/pub"));
            startActivity(linkGotoPlay);
        } else if (id == R.id.layAbout) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dialog_about);
            TextView appVersionTextView = dialog.findViewById(R.id.TextView01);
            // The version shown is a fixed string in code, the same one onCreate writes to
            // textViewAppVersion2.
            appVersionTextView.setText("1.3.6");

            TextView textViewClose = dialog.findViewById(R.id.textView2);
            textViewClose.setOnClickListener(new DismissClickListener(dialog, 2));

            dialog.show();
        } else if (id == R.id.layKeypadTone) {
            // A missing preference reads as "true", so the first tap on a fresh install writes
            // "false" and unchecks the switch; the value is kept as a string rather than a
            // boolean.
            String pref_keypad_tone = getSharedPreferences("sharedpreferences", MODE_PRIVATE)
                    .getString("pref_keypad_tone", "true");

            if (pref_keypad_tone.equals("true")) {
                ContactHelper.putStringPref(this, "pref_keypad_tone", "false");
                keypadToneSwitch.setChecked(false);
            } else {
                ContactHelper.putStringPref(this, "pref_keypad_tone", "true");
                keypadToneSwitch.setChecked(true);
            }
        } else if (id == R.id.layKeypadVibration) {
            // Works the same way as keypad tone: an absent value counts as "true", and each tap
            // writes the opposite string and updates the switch to match.
            String pref_keypad_vibration = getSharedPreferences("sharedpreferences", MODE_PRIVATE)
                    .getString("pref_keypad_vibration", "true");

            if (pref_keypad_vibration.equals("true")) {
                ContactHelper.putStringPref(this, "pref_keypad_vibration", "false");
                keypadVibrationSwitch.setChecked(false);
            } else {
                ContactHelper.putStringPref(this, "pref_keypad_vibration", "true");
                keypadVibrationSwitch.setChecked(true);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme selection has to happen before setContentView, because views inflated later take
        // their colors from whichever theme is active then.
        boolean apply_this_theme_to_dark_mode = getSharedPreferences("sharedpreferences",
                Context.MODE_PRIVATE).getBoolean("pref_apply_this_theme_to_dark_mode", false);

        // The all-dark theme is used only when the device is in dark mode and the user has not
        // asked for the chosen color in dark mode; otherwise the saved color number decides.
        if (!apply_this_theme_to_dark_mode && ContactHelper.isDarkMode(this)) {
            setTheme(R.style.AppThemeForAllDarkTheme);
        } else {
            // Each number from 0 to 24 picks the style with the same suffix, for example 7 selects
            // AppThemeForAll7; any other value leaves the theme unchanged.
            int selectedColorNumber = getSharedPreferences("sharedpreferences",
                    Context.MODE_PRIVATE).getInt("pref_selected_app_color_number", defaultThemeNumber);

            if (selectedColorNumber == 0) { setTheme(R.style.AppThemeForAll); }

            if (selectedColorNumber == 1) { setTheme(R.style.AppThemeForAll1); }
            if (selectedColorNumber == 2) { setTheme(R.style.AppThemeForAll2); }
            if (selectedColorNumber == 3) { setTheme(R.style.AppThemeForAll3); }
            if (selectedColorNumber == 4) { setTheme(R.style.AppThemeForAll4); }
            if (selectedColorNumber == 5) { setTheme(R.style.AppThemeForAll5); }
            if (selectedColorNumber == 6) { setTheme(R.style.AppThemeForAll6); }
            if (selectedColorNumber == 7) { setTheme(R.style.AppThemeForAll7); }
            if (selectedColorNumber == 8) { setTheme(R.style.AppThemeForAll8); }
            if (selectedColorNumber == 9) { setTheme(R.style.AppThemeForAll9); }

            if (selectedColorNumber == 10) { setTheme(R.style.AppThemeForAll10); }
            if (selectedColorNumber == 11) { setTheme(R.style.AppThemeForAll11); }
            if (selectedColorNumber == 12) { setTheme(R.style.AppThemeForAll12); }
            if (selectedColorNumber == 13) { setTheme(R.style.AppThemeForAll13); }
            if (selectedColorNumber == 14) { setTheme(R.style.AppThemeForAll14); }
            if (selectedColorNumber == 15) { setTheme(R.style.AppThemeForAll15); }
            if (selectedColorNumber == 16) { setTheme(R.style.AppThemeForAll16); }
            if (selectedColorNumber == 17) { setTheme(R.style.AppThemeForAll17); }
            if (selectedColorNumber == 18) { setTheme(R.style.AppThemeForAll18); }
            if (selectedColorNumber == 19) { setTheme(R.style.AppThemeForAll19); }

            if (selectedColorNumber == 20) { setTheme(R.style.AppThemeForAll20); }
            if (selectedColorNumber == 21) { setTheme(R.style.AppThemeForAll21); }
            if (selectedColorNumber == 22) { setTheme(R.style.AppThemeForAll22); }
            if (selectedColorNumber == 23) { setTheme(R.style.AppThemeForAll23); }
            if (selectedColorNumber == 24) { setTheme(R.style.AppThemeForAll24); }
        }

        setContentView(R.layout.settings_activity);

        // From API 34 the open transition goes through overrideActivityTransition. Older versions pair right_in with
        // stable here, and onOptionsItemSelected reverses that with stable and right_out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.right_in, R.anim.stable);
        } else { overridePendingTransition(R.anim.right_in, R.anim.stable); }

        //Toolbar
        if (getSupportActionBar() != null) { getSupportActionBar().setDisplayHomeAsUpEnabled(true); }
        setTitle(getString(R.string.strSettings));

        Context ctx = this;

        ScrollView scrollView = findViewById(R.id.layMainContent);
        InsetsListener scrollInsetsListener = new InsetsListener(9);
        // The scroll view and the top strip get separate InsetsListener instances built with
        // different arguments, so each reacts to window insets on its own.
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, scrollInsetsListener);

        View viewTop = findViewById(R.id.viewTop);
        viewTop.setBackgroundColor(ContactHelper.getStatusBarColor(this));
        ViewCompat.setOnApplyWindowInsetsListener(viewTop, new InsetsListener(8));

        // Registered with this activity as lifecycle owner, so the dispatcher removes the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedListener(this, 2));

        viewUpgradeToPro = findViewById(R.id.viewUpgradeToPro);
        upgradeToProLayout = findViewById(R.id.layUpgradeToPro);

        LinearLayout appThemeLayout = findViewById(R.id.LinearAppTheme),
                darkThemeLayout = findViewById(R.id.LinearDarkTheme),
                rateAppLayout = findViewById(R.id.layRateApp),
                shareAppLayout = findViewById(R.id.layShareApp),
                moreAppsLayout = findViewById(R.id.layMoreApps),
                feedbackLayout = findViewById(R.id.layFeedback),
                privacyPolicyLayout = findViewById(R.id.layPrivacyPolicy),
                aboutLayout = findViewById(R.id.layAbout),
                keypadToneLayout = findViewById(R.id.layKeypadTone),
                keypadVibrationLayout = findViewById(R.id.layKeypadVibration);

        // Every row, including the upgrade row that may be hidden below, routes its taps to
        // onClick, which tells them apart by view id.
        upgradeToProLayout.setOnClickListener(this);
        appThemeLayout.setOnClickListener(this);
        darkThemeLayout.setOnClickListener(this);
        rateAppLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        keypadToneLayout.setOnClickListener(this);
        keypadVibrationLayout.setOnClickListener(this);

        darkThemeSwitch = findViewById(R.id.switchDarkTheme);
        int dark_theme = getSharedPreferences("sharedpreferences", MODE_PRIVATE)
                .getInt("pref_dark_theme", 0);
        // Only the int value 1 checks the switch; 0, the default, or any other value leaves it
        // unchecked.
        darkThemeSwitch.setChecked(dark_theme == 1);

        keypadToneSwitch = findViewById(R.id.switchKeypadTone);
        keypadVibrationSwitch = findViewById(R.id.switchKeypadVibration);

        String pref_keypad_tone = getSharedPreferences("sharedpreferences", MODE_PRIVATE)
                .getString("pref_keypad_tone", "true");
        // Only "true" changes the switch here, and the default for a missing value is also "true",
        // so a fresh install shows the tone on.
        if (pref_keypad_tone.equals("true")) { keypadToneSwitch.setChecked(true); }

        String pref_keypad_vibration = getSharedPreferences("sharedpreferences", MODE_PRIVATE)
                .getString("pref_keypad_vibration", "true");
        if (pref_keypad_vibration.equals("true")) { keypadVibrationSwitch.setChecked(true); }

        TextView appVersionTextView = findViewById(R.id.textViewAppVersion2);
        appVersionTextView.setText("1.3.6");

        CircleImageView imageViewAccentColor = findViewById(R.id.imageViewAccentColor);
        // The accent circle is hidden, but its background is still set from the primary dark
        // color, so making it visible again needs no other change.
        imageViewAccentColor.setVisibility(View.GONE);
        imageViewAccentColor.setCircleBackgroundColor(ContactHelper.getPrimaryDarkColor(ctx));

        String isPurchased = getSharedPreferences("sharedpreferences",
                Context.MODE_PRIVATE).getString("pref_pro_app_purchased", "");

        // The purchase flag is a string defaulting to empty, so only the exact text "true" hides
        // the upgrade row and the view stored in viewUpgradeToPro alongside it.
        if (isPurchased.equals("true")) {
            upgradeToProLayout.setVisibility(View.GONE);
            viewUpgradeToPro.setVisibility(View.GONE);
        }

        // Called last, after setContentView and the theme choice, so the header lookups succeed
        // and pick up the active theme's color.
        updateTagColors();
    }

    @Override
    public final void onDestroy() {
        // Any exception from ending the connection is swallowed, so super.onDestroy still runs;
        // the field is cleared only when endConnection returns normally.
        try {
            if (billingManager != null) {
                billingManager.endConnection();
                billingManager = null;
            }
        } catch (Exception e) { }

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The close transition is set right after finish so that it applies to this activity
            // leaving, reversing the right_in and stable pair used in onCreate.
            finish();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, R.anim.stable, R.anim.right_out);
            } else {
                overridePendingTransition(R.anim.stable, R.anim.right_out);
            }

            // Returning true marks the up button as handled; every other menu item goes to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
