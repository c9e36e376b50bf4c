/*
 * Covers the settings screen: reaching it from the main menu and leaving it, the theme colour
 * dialog and its effect on the main screen, the dark-theme and keypad switches, the outgoing
 * links, the about dialog and the Pro upgrade. settings() supplies a Settings_Activity; some tests
 * use it without launching the main screen, and launch() comes afterwards where a stored setting
 * must change the dialer or the rating prompt. Settings are checked both through switch state and
 * the raw stored values, whose types differ: an int for the dark theme, a string for keypad
 * vibration.
 */
package com.ralvarex.simcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;

import app.contacts.ContactHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToneGenerator;

/** The settings screen: colours, switches, links, about, Pro, and the way in and out. */
public class SettingsJobsTest extends HostTestBase {

    @Test
    public void menuOpensSettingsAndUpOrBackCloseIt() {
        launch();
        menu(R.id.action_settings);
        // The menu starts the settings screen by explicit class name.
        assertEquals(Settings_Activity.class.getName(), nextIntent().getComponent().getClassName());
        Settings_Activity s = settings();
        assertTrue(texts(s.getWindow().getDecorView()).contains("Dark theme | Keypad tone | Keypad vibration"));
        shadowOf(s).clickMenuItem(android.R.id.home);
        assertTrue(s.isFinishing());
        // A fresh settings instance is needed because the first is already finishing.
        s = settings();
        s.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test
    public void chosenColourThemesTheMainScreenOnReturn() {
        launch();
        Settings_Activity s = settings();
        click(s.findViewById(R.id.LinearAppTheme));
        Dialog d = dialog();
        texts(d); // lays the dialog out, so the grid has its cells
        GridView grid = d.findViewById(R.id.gridViewAppColor);
        // The grid offers 25 colours.
        assertEquals(25, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        click(d.findViewById(R.id.cbApplyInDarkMode));
        click(d.findViewById(R.id.textViewApply));
        // The clicked grid position 3 is stored as the colour number.
        assertEquals(3, prefs().getInt("pref_selected_app_color_number", -1));
        assertTrue(prefs().getBoolean("pref_apply_this_theme_to_dark_mode", false));
        // Pausing and resuming the main screen makes it apply the new colour, colorPrimary3 for
        // number 3.
        main.pause().resume();
        settle();
        assertEquals(app.getColor(R.color.colorPrimary3), ContactHelper.getPrimaryColor(main.get()));
    }

    @Test
    public void darkThemeSwitchIsStored() {
        Settings_Activity s = settings();
        click(s.findViewById(R.id.LinearDarkTheme));
        assertTrue(((CompoundButton) s.findViewById(R.id.switchDarkTheme)).isChecked());
        // The dark theme is stored as the int 1, not a boolean.
        assertEquals(1, prefs().getInt("pref_dark_theme", -1));
    }

    @Test
    public void keypadToneAndVibrationOffSilenceTheDialer() {
        Settings_Activity s = settings();
        click(s.findViewById(R.id.layKeypadTone));
        // Both rows start switched on, so one click each turns them off.
        click(s.findViewById(R.id.layKeypadVibration));
        assertFalse(((CompoundButton) s.findViewById(R.id.switchKeypadTone)).isChecked());
        assertEquals("false", prefs().getString("pref_keypad_vibration", null));
        launch();
        click(act.findViewById(R.id.fabKeypadShow));
        // lay05 is a keypad key; pressing it must play no tone and vibrate for 0 ms.
        click(act.findViewById(R.id.lay05));
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        assertEquals(0, shadowOf(act.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void linksOpenStoreShareMailAndPolicy() {
        Settings_Activity s = settings();
        int[] rows = {R.id.layRateApp, R.id.layShareApp, R.id.layMoreApps, R.id.layFeedback, R.id.layPrivacyPolicy};
        StringBuilder sb = new StringBuilder();
        for (int id : rows) {
            click(s.findViewById(id));
            Intent i = shadowOf(s).getNextStartedActivity();
            // Share goes through a chooser, so its wrapped intent is unwrapped before reading
            // action and scheme.
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) i = i.getParcelableExtra(Intent.EXTRA_INTENT);
            sb.append(i.getAction()).append(' ').append(i.getScheme()).append('\n');
        }
        // Expected order: rate and more apps open market links, share sends with no scheme,
        // feedback mails, and the policy opens an https page.
        assertEquals("android.intent.action.VIEW market\nandroid.intent.action.SEND null\nandroid.intent.action.VIEW market\n"
                + "android.intent.action.SENDTO mailto\nandroid.intent.action.VIEW https\n", sb.toString());
    }

    @Test
    public void rateWithoutAStoreAppOpensTheStorePageOnTheWeb() {
        // Only a browser is installed: it opens http links, and nothing opens market: links.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With activity checking on, starting an intent no installed activity handles fails, so
        // the market: link fails and the app falls back to the http store page.
        shadowOf(app).checkActivities(true);
        String page = "http://play.google.com/store/apps/details?id=com.ralvarex.simcontacts";
        Settings_Activity s = settings();
        click(s.findViewById(R.id.layRateApp));
        assertEquals(page, shadowOf(s).getNextStartedActivity().getDataString());
        // Seeding 3 brings up the rating prompt on this launch, whose rate-now link must take the
        // same fallback.
        prefs().edit().putInt("rate_app_count", 3).commit();
        launch();
        click(dialog().findViewById(R.id.textViewRateNow));
        assertEquals(page, nextIntent().getDataString());
        // Rating through the fallback still records RATED.
        assertEquals("RATED", prefs().getString("rate_app", ""));
    }

    @Test
    public void aboutShowsTheVersion() {
        Settings_Activity s = settings();
        click(s.findViewById(R.id.layAbout));
        Dialog d = dialog();
        // The dialog holds only the version text and its Close link.
        assertEquals("1.3.6 | Close", texts(d));
        click(d.findViewById(R.id.textView2));
        assertFalse(d.isShowing());
    }

    @Test
    public void upgradeFromSettingsEndsUnpaid() {
        Settings_Activity s = settings();
        click(s.findViewById(R.id.layUpgradeToPro));
        click(dialog().findViewById(R.id.buttonUpgrade));
        assertTrue(texts(dialog()).contains("The purchase was cancelled"));
        assertEquals("", prefs().getString("pref_pro_app_purchased", ""));
        // After a cancelled purchase the upgrade row stays visible.
        assertEquals(View.VISIBLE, s.findViewById(R.id.layUpgradeToPro).getVisibility());
    }
}
